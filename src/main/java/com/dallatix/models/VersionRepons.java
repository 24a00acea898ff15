package com.dallatix.models;

/**
 * Gson model of the check_version answer: {"data":{...}}, the version details in data.
 */
public class VersionRepons {

    private VersionResonsub data;

    public VersionResonsub getData() {
        return data;
    }
}
