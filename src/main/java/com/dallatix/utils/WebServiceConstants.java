/*
 * Constants for building web service requests: an API key name and value, base URLs, and endpoint
 * names that are joined onto a base URL.
 */
package com.dallatix.utils;

public class WebServiceConstants {

	/**
	 * APIKEY_VALUE and APIKEY sit side by side, one as the value and one as the name.
	 */
	public static final String APIKEY_VALUE = "YOUR_API_KEY";
	public static final String APIKEY = "ApiKey";

	/* Base URL for the weather images, ending with a '/'
	so that a weather state code can be appended to it. */
	public static final String weather_img = "http://l.yimg.com/a/i/us/we/52/";

	/**
	 * The base URLs end with '/', so an endpoint name can be added by plain concatenation. For
	 * example, baseUrl + loginUrl ends in ServicesNew/login.
	 */
	public static final String baseUrl = "http://api.newsportal.example/contentaggregate/ServicesNew/";

	public static final String baseNewsUrl = "http://api.newsportal.example/contentaggregate/PostData/webservice_show/";

	/**
	 * The two values differ only in their final digit.
	 */
	public static final String getNewsList = "news1";
	public static final String getCurrentNewsList = "news2";

	/**
	 * basepollUrl also ends with '/', like the other bases.
	 */
	public static final String basepollUrl = "http://api.newsportal.example/contentaggregate/PostData/poll_show/";
	public static final String preUnansweredPoll = "PreUnansweredPoll";

	/**
	 * Endpoint names are bare path segments with no leading slash, so joining them to a base
	 * ending in '/' leaves exactly one separator.
	 */
	public static final String signUpUrl = "signup";
	public static final String loginUrl = "login";
	public static final String forgetPasswordUrl = "forgotpassword";
	public static final String pollAnswerUrl = "polls";
	public static final String breakingNewsUrl = "breakingnews";
	public static final String favourite_news = "news_favorite";
	public static final String readnews = "readnews";
	public static final String click_addUrl = "click_on_ads";
	public static final String show_addUrl = "impression_on_ads";
	public static final String get_news_detail = "getnewsdetails";
	public static final String share_news = "news_share";
	public static final String editionAndCategory = "edition_and_category";
	public static final String editionAndCategorySave = "save_edition";
	public static final String changePass = "changePass";
	public static final String singlePollRecord = "pollrecord";
	public static final String send_comment = "news_comments";
	public static final String news_like_dislike = "news_like_dislike";
	public static final String news_comment_like_dislike = "news_comments_like_dislike";
	public static final String comment_reply_like_dislike = "comments_replies_like_dislike";
	/**
	 * The value, not the constant name, is what goes into the URL, and the two do not always
	 * match. gcm_register gives add_pushid and terms gives get_info, so change a value only if the
	 * server path changes.
	 */
	public static final String news_interaction_count = "news_intraction_count";
	public static final String get_most_comment_list = "news_most_comments_list";
	public static final String get_oldest_comment_list = "news_oldest_comments_list";
	public static final String get_most_discuss_comment_list = "news_most_discuss_comments_list";
	public static final String get_top_comment_list = "news_top_reaction_comments_list";
	public static final String reply_comment = "news_comments_reply";
	public static final String get_profile = "get_profile";
	public static final String edit_profile = "edit_profile";
	public static final String subscribe = "subscribe";
	public static final String check_subscription = "check_subscription";
	public static final String gcm_register = "add_pushid";
	public static final String upBadgeBypushid = "UpBadgeBypushid";
	public static final String check_version = "check_version";
	public static final String terms = "get_info";
	public static final String language_change = "change_language";



	/**
	 * These image bases end with '/' too, so a file name appended to one gives a full image URL.
	 */
	public static final String PROFILE_IMAGE_GET_URL = "http://api.newsportal.example/contentaggregate/app/webroot/uploads/profile_pic/";
	public static final String PICTURE_OF_THE_DAY_IMAGE_BASE_URL = "http://api.newsportal.example/contentaggregate/img/uploads/pic_of_day/";
	public static final String BANNER_AD_IMAGE_BASE_URL = "http://api.newsportal.example/contentaggregate/uploads/";
}
