package com.dallatix.models;

/**
 * One reference link of a news item: the group title, the clickable heading and the URL it opens.
 */
public class References {

    private String title;
    private String heading;
    private String url;

    public References(String title, String heading, String url) {
        this.title = title;
        this.heading = heading;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getHeading() {
        return heading;
    }

    public String getUrl() {
        return url;
    }
}
