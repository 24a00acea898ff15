package com.dallatix.models;

import java.util.ArrayList;

/**
 * Modelclass for News
 * 
 */
public class News {

	/**
	 * Most fields are public and also have accessors, so a direct write and a setter call change
	 * the same state. Nothing here validates or normalises a value, and every field stays null
	 * until set.
	 */
	public String	address;
	/**
	 * Kept as text, like orderNo. String comparison puts "10" before "9", so parse it to a number
	 * before ordering by it.
	 */
	public String	num_sequence;
	/**
	 * The *_isAvailable fields and isMorning are flags held as Strings. Callers compare the text,
	 * so the exact spelling the data uses matters.
	 */
	public String	twitter_isAvailable;
	public String	color_code;
	public String	source;
	public String	infographic_img;
	public String	lon;
	/**
	 * Unlike its neighbours this field is private, so reference_isAvailable and reference_title
	 * are reachable only through their accessors.
	 */
	private String	reference_isAvailable;
	public String	lat;
	public String	publish_date;
	public String	encodedesc_isAvailable;
	public String	id;
	public String	video_link;
	public String	show_date;
	public String	isMorning;
	public String	associate_isAvailable;
	public String	cover_image;
	public String	main_news_text;
	public String	wikipedia;
	public String	video_title;
	public String	news_title;
	public String	wikipediatitle;
	public String	news_id;
	public String	category_name;
	/**
	 * Stored as given; it is not derived from publish_date or show_date here.
	 */
	public String	ago;
	public String	orderNo;
	public String	stats;
	public String	sort_description;
	/**
	 * isBreaking starts false explicitly, and isFavorit is also false until set, by the boolean
	 * default.
	 */
	public boolean	isBreaking=false;
	public boolean isFavorit;
	/**
	 * Each inner list is one row; no row length or shape is enforced.
	 */
	private ArrayList<ArrayList<String>> reference_title;
	/**
	 * The twitter lists and the encode lists are not kept the same length here, so any pairing by
	 * index is up to the code that fills them.
	 */
	public ArrayList<String> twittertext;
	public ArrayList<String> twittertexttitle;
	public ArrayList<String> twitterid;
	public ArrayList<String> associatetext;
	public ArrayList<String> rel_image;
	public ArrayList<String> encodecolor;
	public ArrayList<String> encodesource;
	public ArrayList<String> encodedescription;
	public ArrayList<String> encode_is_quoted;

	public String getAgo() {
		return ago;
	}

	public void setAgo(String ago) {
		this.ago = ago;
	}

	public String getReference_isAvailable() {
		return reference_isAvailable;
	}

	/**
	 * Returns the stored list itself, not a copy. As with every list getter here, changes made
	 * through it show up in this object.
	 */
	public ArrayList<ArrayList<String>> getReference_title() {
		return reference_title;
	}

	public void setReference_isAvailable(String reference_isAvailable) {
		this.reference_isAvailable = reference_isAvailable;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are visible here. The same
	 * holds for every list setter in this class.
	 */
	public void setReference_title(ArrayList<ArrayList<String>> reference_title) {
		this.reference_title = reference_title;
	}

	public ArrayList<String> getTwittertexttitle() {
		return twittertexttitle;
	}

	public void setTwittertexttitle(ArrayList<String> twittertexttitle) {
		this.twittertexttitle = twittertexttitle;
	}

	public String getPublish_date() {
		return publish_date;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	public String getNum_sequence() {
		return num_sequence;
	}

	public void setNum_sequence(String num_sequence) {
		this.num_sequence = num_sequence;
	}

	public ArrayList<String> getTwitterid() {
		return twitterid;
	}

	public void setTwitterid(ArrayList<String> twitterid) {
		this.twitterid = twitterid;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return the isBreaking
	 */
	public boolean isBreaking() {
		// Bean introspection reads this getter as property "breaking" but reads setIsBreaking as
		// property "isBreaking", so tools that pair getters and setters by name treat them as
		// separate properties. isFavorit and setIsFavorit split the same way.
		return isBreaking;
	}

	/**
	 * @param isBreaking
	 *            the isBreaking to set
	 */
	public void setIsBreaking(boolean isBreaking) {
		this.isBreaking = isBreaking;
	}

	/**
	 * @return the color_code
	 */
	public String getColor_code() {
		return color_code;
	}

	/**
	 * @param color_code
	 *            the color_code to set
	 */
	public void setColor_code(String color_code) {
		this.color_code = color_code;
	}

	/**
	 * @return the category_name
	 */
	public String getCategory_name() {
		return category_name;
	}

	/**
	 * @param category_name
	 *            the category_name to set
	 */
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the news_id
	 */
	public String getNews_id() {
		return news_id;
	}

	/**
	 * @param news_id
	 *            the news_id to set
	 */
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	/**
	 * @return the news_title
	 */
	public String getNews_title() {
		return news_title;
	}

	/**
	 * @param news_title
	 *            the news_title to set
	 */
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	/**
	 * @return the show_date
	 */
	public String getShow_date() {
		return show_date;
	}

	/**
	 * @param show_date
	 *            the show_date to set
	 */
	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}

	/**
	 * @return the cover_image
	 */
	public String getCover_image() {
		return cover_image;
	}

	/**
	 * @param cover_image
	 *            the cover_image to set
	 */
	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	/**
	 * @return the main_news_text
	 */
	public String getMain_news_text() {
		return main_news_text;
	}

	/**
	 * @param main_news_text
	 *            the main_news_text to set
	 */
	public void setMain_news_text(String main_news_text) {
		this.main_news_text = main_news_text;
	}

	/**
	 * @return the video_link
	 */
	public String getVideo_link() {
		return video_link;
	}

	/**
	 * @param video_link
	 *            the video_link to set
	 */
	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the lon
	 */
	public String getLon() {
		return lon;
	}

	/**
	 * @param lon
	 *            the lon to set
	 */
	public void setLon(String lon) {
		this.lon = lon;
	}

	/**
	 * @return the wikipedia
	 */
	public String getWikipedia() {
		return wikipedia;
	}

	/**
	 * @param wikipedia
	 *            the wikipedia to set
	 */
	public void setWikipedia(String wikipedia) {
		this.wikipedia = wikipedia;
	}

	/**
	 * @return the infographic_img
	 */
	public String getInfographic_img() {
		return infographic_img;
	}

	/**
	 * @param infographic_img
	 *            the infographic_img to set
	 */
	public void setInfographic_img(String infographic_img) {
		this.infographic_img = infographic_img;
	}

	/**
	 * @return the stats
	 */
	public String getStats() {
		return stats;
	}

	/**
	 * @param stats
	 *            the stats to set
	 */
	public void setStats(String stats) {
		this.stats = stats;
	}

	public ArrayList<String> getRel_image() {
		return rel_image;
	}

	public void setRel_image(ArrayList<String> rel_image) {
		this.rel_image = rel_image;
	}

	public String getTwitter_isAvailable() {
		return twitter_isAvailable;
	}

	public void setTwitter_isAvailable(String twitter_isAvailable) {
		this.twitter_isAvailable = twitter_isAvailable;
	}

	public ArrayList<String> getTwittertext() {
		return twittertext;
	}

	public void setTwittertext(ArrayList<String> twittertext) {
		this.twittertext = twittertext;
	}

	public String getAssociate_isAvailable() {
		return associate_isAvailable;
	}

	public void setAssociate_isAvailable(String associate_isAvailable) {
		this.associate_isAvailable = associate_isAvailable;
	}

	public ArrayList<String> getAssociatetext() {
		return associatetext;
	}

	public void setAssociatetext(ArrayList<String> associatetext) {
		this.associatetext = associatetext;
	}

	/**
	 * @return the isFavorit
	 */
	public boolean isFavorit() {
		return isFavorit;
	}

	/**
	 * @param isFavorit the isFavorit to set
	 */
	public void setIsFavorit(boolean isFavorit) {
		this.isFavorit = isFavorit;
	}

	/**
	 * @return the isMorning
	 */
	public String getIsMorning() {
		return isMorning;
	}

	/**
	 * @param isMorning
	 *            the isMorning to set
	 */
	public void setIsMorning(String isMorning) {
		this.isMorning = isMorning;
	}

	/**
	 * @return the sort_description
	 */
	public String getSort_description() {
		return sort_description;
	}

	/**
	 * @param sort_description
	 *            the sort_description to set
	 */
	public void setSort_description(String sort_description) {
		this.sort_description = sort_description;
	}

	/**
	 * @return the wikipediatitle
	 */
	public String getWikipediatitle() {
		return wikipediatitle;
	}

	/**
	 * @param wikipediatitle
	 *            the wikipediatitle to set
	 */
	public void setWikipediatitle(String wikipediatitle) {
		this.wikipediatitle = wikipediatitle;
	}

	public String getEncodedesc_isAvailable() {
		return encodedesc_isAvailable;
	}

	public void setEncodedesc_isAvailable(String encodedesc_isAvailable) {
		this.encodedesc_isAvailable = encodedesc_isAvailable;
	}

	public ArrayList<String> getEncodedescription() {
		return encodedescription;
	}

	public void setEncodedescription(ArrayList<String> encodedescription) {
		this.encodedescription = encodedescription;
	}

	public ArrayList<String> getEncode_is_quoted() {
		return encode_is_quoted;
	}

	public void setEncode_is_quoted(ArrayList<String> encode_is_quoted) {
		this.encode_is_quoted = encode_is_quoted;
	}

	public ArrayList<String> getEncodecolor() {
		return encodecolor;
	}

	public void setEncodecolor(ArrayList<String> encodecolor) {
		this.encodecolor = encodecolor;
	}

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public ArrayList<String> getEncodesource() {
		return encodesource;
	}

	public void setEncodesource(ArrayList<String> encodesource) {
		this.encodesource = encodesource;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		
		// Always yields "Hello123": "Hello"+123 appends the int as text, and no field of this
		// object is part of the result.
		return "Hello"+123;
	}

}
