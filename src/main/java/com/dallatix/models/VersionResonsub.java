/*
 * Holds version data as strings: Android and iOS version codes, the Android version name, an id
 * and a message. Codes are not parsed, so comparing them as numbers needs a conversion first. Each
 * getter and setter reads or writes one field with no checks.
 */
package com.dallatix.models;

public class VersionResonsub
{
    private String android_version_code;

    private String ios_version_code;

    private String android_version_name;

    private String id;

    private String message;

    public String getAndroid_version_code ()
    {
        return android_version_code;
    }

    public void setAndroid_version_code (String android_version_code)
    {
        this.android_version_code = android_version_code;
    }

    public String getIos_version_code ()
    {
        return ios_version_code;
    }

    public void setIos_version_code (String ios_version_code)
    {
        this.ios_version_code = ios_version_code;
    }

    public String getAndroid_version_name ()
    {
        return android_version_name;
    }

    public void setAndroid_version_name (String android_version_name)
    {
        this.android_version_name = android_version_name;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        // All five fields go into the text, and a field that was never set shows as null, for
        // example "id = null".
        return "ClassPojo [android_version_code = "+android_version_code+", ios_version_code = "+ios_version_code+", android_version_name = "+android_version_name+", id = "+id+", message = "+message+"]";
    }
}
