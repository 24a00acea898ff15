/*
 * A mutable record for one edition and its plan that only stores and returns values. Most fields
 * are public and also have accessors, so either route changes the same value. cityForWeather and
 * the two plan descriptions are private and can only be reached through their accessors. Every
 * value, including price, duration, flags and dates, is a string, and nothing here parses,
 * validates or relates them.
 */
package com.dallatix.models;

public class Edition {

	public String id;
	public String edition_name;
	public String edition_name_english;
	/**
	 * Held as text; what value counts as premium is left to callers and not checked here.
	 */
	public String is_premium;
	public String city_name;
	public String update_date;
	/**
	 * Three subscription id fields, plain, _ios and _android, are stored separately, and nothing
	 * here chooses among them.
	 */
	public String subscription_id_ios;
	/**
	 * Kept as text with no currency or number handling, so any arithmetic requires parsing first.
	 */
	public String price;
	public String city_name_english;
	public String status;
	public String plan_title;
	public String subscription_id_android;
	/**
	 * Stored as text alongside update_date; neither is parsed or compared here.
	 */
	public String create_date;
	public String image;
	public String type;
	public String subscription_id;
	/**
	 * The field is spelled trail_days and its accessors keep that spelling, so renaming only one
	 * side breaks the pairing.
	 */
	public String trail_days;
	/**
	 * Another numeric-looking value held as text, with no unit fixed here.
	 */
	public String duration;

	/**
	 * Private and not set by any constructor, so it stays null until setCityForWeather is called.
	 */
	private String cityForWeather;

	/**
	 * The _spanish and _english titles sit beside plan_title and none is filled from another, so a
	 * missing one stays null with no fallback.
	 */
	public String plan_title_spanish;
	public String plan_title_english;
	/**
	 * Unlike the titles, these descriptions are private, so they change only through their
	 * setters.
	 */
	private String plan_description_spanish;
	private String plan_description_english;

	public String getPlan_description_spanish() {
		return plan_description_spanish;
	}

	public void setPlan_description_spanish(String plan_description_spanish) {
		this.plan_description_spanish = plan_description_spanish;
	}

	public String getPlan_description_english() {
		return plan_description_english;
	}

	public void setPlan_description_english(String plan_description_english) {
		this.plan_description_english = plan_description_english;
	}

	public String getCityForWeather() {
		return cityForWeather;
	}

	public void setCityForWeather(String cityForWeather) {
		this.cityForWeather = cityForWeather;
	}

	/**
	 * getId and setId are separated by other accessors, but both use the public id field.
	 */
	public String getId() {
		return id;
	}

	public String getPlan_title_spanish() {
		return plan_title_spanish;
	}

	public void setPlan_title_spanish(String plan_title_spanish) {
		this.plan_title_spanish = plan_title_spanish;
	}

	public String getPlan_title_english() {
		return plan_title_english;
	}

	public void setPlan_title_english(String plan_title_english) {
		this.plan_title_english = plan_title_english;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEdition_name() {
		return edition_name;
	}

	public void setEdition_name(String edition_name) {
		this.edition_name = edition_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEdition_name_english() {
		return edition_name_english;
	}

	public void setEdition_name_english(String edition_name_english) {
		this.edition_name_english = edition_name_english;
	}

	public String getIs_premium() {
		return is_premium;
	}

	public void setIs_premium(String is_premium) {
		this.is_premium = is_premium;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public String getSubscription_id_ios() {
		return subscription_id_ios;
	}

	public void setSubscription_id_ios(String subscription_id_ios) {
		this.subscription_id_ios = subscription_id_ios;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCity_name_english() {
		return city_name_english;
	}

	public void setCity_name_english(String city_name_english) {
		this.city_name_english = city_name_english;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPlan_title() {
		return plan_title;
	}

	public void setPlan_title(String plan_title) {
		this.plan_title = plan_title;
	}

	public String getSubscription_id_android() {
		return subscription_id_android;
	}

	public void setSubscription_id_android(String subscription_id_android) {
		this.subscription_id_android = subscription_id_android;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getSubscription_id() {
		return subscription_id;
	}

	public void setSubscription_id(String subscription_id) {
		this.subscription_id = subscription_id;
	}

	public String getTrail_days() {
		return trail_days;
	}

	public void setTrail_days(String trail_days) {
		this.trail_days = trail_days;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
