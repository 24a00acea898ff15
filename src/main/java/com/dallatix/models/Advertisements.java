/*
 * Holds three separate AddBanner lists named banner, fullscreen and landingpage. Each stays null
 * until set, and each getter returns the stored list itself, so changes made through it show up
 * here.
 */
package com.dallatix.models;

import com.dallatix.utils.AddBanner;

import java.util.ArrayList;

public class Advertisements {

	public ArrayList<AddBanner> banner;
	public ArrayList<AddBanner> fullscreen;
	public ArrayList<AddBanner> landingpage;

	public ArrayList<AddBanner> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<AddBanner> banner) {
		this.banner = banner;
	}

	public ArrayList<AddBanner> getFullscreen() {
		return fullscreen;
	}

	public void setFullscreen(ArrayList<AddBanner> fullscreen) {
		this.fullscreen = fullscreen;
	}

	public ArrayList<AddBanner> getLandingpage() {
		return landingpage;
	}

	public void setLandingpage(ArrayList<AddBanner> landingpage) {
		this.landingpage = landingpage;
	}
}
