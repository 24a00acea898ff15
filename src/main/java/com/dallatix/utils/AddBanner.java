package com.dallatix.utils;

/**
 * Gson model of one admin ad (banner, fullscreen or landing page). Field names are the JSON keys.
 * banner_name is the image file name under contentaggregate/uploads/ and banner_url a target
 * without scheme. An instance built with the constructor has every field null and stands for a
 * third-party ad slot.
 */
public class AddBanner {

    private String banner_id;
    private String banner_name;
    private String banner_url;

    public AddBanner() {
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public String getBanner_url() {
        return banner_url;
    }
}
