/*
 * A flat, mutable record of one item's fields. All of them are public and also reachable through
 * getters and setters, so writes can bypass the setters. Every value, including ids, order number,
 * coordinates and dates, is kept as text, and no method converts, checks or derives one value from
 * another.
 */
package com.dallatix.models;

import java.util.ArrayList;

public class Breaking {

	public String id;
	public String color_code;
	public String category_name;
	public String news_id;
	public String isMorning;
	/**
	 * Kept as a string, so when compared as text "10" comes before "9"; numeric ordering needs
	 * parsing first.
	 */
	public String orderNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getColor_code() {
		return color_code;
	}

	public void setColor_code(String color_code) {
		this.color_code = color_code;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getIsMorning() {
		return isMorning;
	}

	public void setIsMorning(String isMorning) {
		this.isMorning = isMorning;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * A second group of public fields declared after the first group's accessors; declaration
	 * order has no effect in Java.
	 */
	public String news_title;
	public String show_date;
	public String cover_image;
	public String main_news_text;
	public String video_link;

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getShow_date() {
		return show_date;
	}

	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getMain_news_text() {
		return main_news_text;
	}

	public void setMain_news_text(String main_news_text) {
		this.main_news_text = main_news_text;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	/**
	 * These coordinates stay strings, so a caller that needs numbers must parse them and handle
	 * blank or malformed text.
	 */
	public String lat;
	public String lon;
	public String wikipedia;
	public String infographic_img;
	public String stats;
	public String source;
	/**
	 * The only array field; getRel_image and setRel_image pass the same array through without
	 * copying, so edits to it are shared.
	 */
	public String[] rel_image;
	/**
	 * A flag held as text; whichever values count as true are not checked here.
	 */
	public String associate_isAvailable;
	public String publish_date;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getWikipedia() {
		return wikipedia;
	}

	public void setWikipedia(String wikipedia) {
		this.wikipedia = wikipedia;
	}

	public String getInfographic_img() {
		return infographic_img;
	}

	public void setInfographic_img(String infographic_img) {
		this.infographic_img = infographic_img;
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String[] getRel_image() {
		return rel_image;
	}

	public void setRel_image(String[] rel_image) {
		this.rel_image = rel_image;
	}

	public String getAssociate_isAvailable() {
		return associate_isAvailable;
	}

	public void setAssociate_isAvailable(String associate_isAvailable) {
		this.associate_isAvailable = associate_isAvailable;
	}

	/**
	 * A list of strings returned by reference, like rel_image, and null until set.
	 */
	public ArrayList<String> encode_is_quoted;

	public ArrayList<String> getEncode_is_quoted() {
		return encode_is_quoted;
	}

	public void setEncode_is_quoted(ArrayList<String> encode_is_quoted) {
		this.encode_is_quoted = encode_is_quoted;
	}

	/**
	 * Accessor pair for publish_date, declared earlier; it is separate from show_date, and neither
	 * is derived from the other.
	 */
	public String getPublish_date() {
		return publish_date;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}
}
