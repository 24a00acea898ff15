// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID): the token is a
// random UUID made on the device the first time it is asked for and kept in SharedPreferences,
// so it stays the same across runs. The context comes from FirebaseInitProvider (declared in the
// manifest); without it there is no token yet and getToken() returns null.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;
    private static Context appContext;

    private FirebaseInstanceId() {
    }

    /** Called by FirebaseInitProvider when the app's process starts. */
    public static synchronized void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            if (appContext == null) {
                return null;
            }
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
