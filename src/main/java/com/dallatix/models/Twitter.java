/*
 * Holds the text, title and id strings of one tweet. All three are set together by the constructor
 * and can be changed later through setters.
 */
package com.dallatix.models;

public class Twitter {
	private String twittertext;
	private String twittertexttitle;
	private String twitterid;

	/**
	 * Arguments come in the order text, id, title, which differs from the field order, so passing
	 * them in field order would swap the id and the title.
	 */
	public Twitter(String twitterText, String twitterId,
			String textTwittertitle) {
		twittertext = twitterText;
		twitterid = twitterId;
		twittertexttitle = textTwittertitle;
	}

	public String getTwittertext() {
		return twittertext;
	}

	public void setTwittertext(String twittertext) {
		this.twittertext = twittertext;
	}

	public String getTwitterid() {
		return twitterid;
	}

	public void setTwitterid(String twitterid) {
		this.twitterid = twitterid;
	}

	public String getTwittertexttitle() {
		return twittertexttitle;
	}

	public void setTwittertexttitle(String twittertexttitle) {
		this.twittertexttitle = twittertexttitle;
	}

}
