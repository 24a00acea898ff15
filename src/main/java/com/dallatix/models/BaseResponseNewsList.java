/*
 * Gathers the parts of one response: news, extra and poll lists, a Breaking list, an
 * Advertisements object, and several plain strings. Nothing is computed; each getter returns what
 * its setter stored, which is null until set, and the list getters return the stored list itself.
 */
package com.dallatix.models;

import java.util.ArrayList;

public class BaseResponseNewsList {

	private String pictureOfTheDay;

	/**
	 * This field is read and written only through getIsMorning and setIsMorning, whose names drop
	 * the _all suffix.
	 */
	private String isMorning_all;
	private ArrayList<News> extra;
	private ArrayList<Poll> polls;

	public String getPictureOfTheDay() {
		return pictureOfTheDay;
	}

	public void setPictureOfTheDay(String pictureOfTheDay) {
		this.pictureOfTheDay = pictureOfTheDay;
	}

	public ArrayList<News> getExtra() {
		return extra;
	}

	public void setExtra(ArrayList<News> extra) {
		this.extra = extra;
	}

	/**
	 * Returns Breaking items, not News, unlike BaseBreaking, whose breaking list holds News.
	 */
	public ArrayList<Breaking> getBreaking() {
		return breaking;
	}

	public void setBreaking(ArrayList<Breaking> breaking) {
		this.breaking = breaking;
	}

	private ArrayList<Breaking> breaking;

	private Advertisements advertisements;
	private String admin_ads;

	public String getAdmin_ads() {
		return admin_ads;
	}

	public void setAdmin_ads(String admin_ads) {
		this.admin_ads = admin_ads;
	}

	private String third_party_ads;

	public String getThird_party_ads() {
		return third_party_ads;
	}

	public void setThird_party_ads(String third_party_ads) {
		this.third_party_ads = third_party_ads;
	}

	public String getIsMorning() {
		return isMorning_all;
	}

	public void setIsMorning(String isMorning) {
		this.isMorning_all = isMorning;
	}

	/**
	 * Two separate fields are declared together here, and each has its own accessor pair.
	 */
	private String shareUrlNews,shareUrlPoll;

	public String getShareUrlNews() {
		return shareUrlNews;
	}

	public void setShareUrlNews(String shareUrlNews) {
		this.shareUrlNews = shareUrlNews;
	}

	public String getShareUrlPoll() {
		return shareUrlPoll;
	}

	public void setShareUrlPoll(String shareUrlPoll) {
		this.shareUrlPoll = shareUrlPoll;
	}

	public Advertisements getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(Advertisements advertisements) {
		this.advertisements = advertisements;
	}

	private ArrayList<News> news;

	public ArrayList<News> getNews() {
		return news;
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
	}

	public ArrayList<Poll> getPolls() {
		return polls;
	}

	public void setPolls(ArrayList<Poll> polls) {
		this.polls = polls;
	}

	/**
	 * Stored as text; no date parsing happens here.
	 */
	private String show_date;

	public String getShow_date() {
		return show_date;
	}

	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}

}
