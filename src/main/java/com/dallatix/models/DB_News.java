/*
 * Wraps a News object together with id, flag, date and type strings; isRead is the only field the
 * constructor leaves out.
 */
package com.dallatix.models;

public class DB_News {

	private String news_id, isMorning, addedDate, newsDate, newsType;
	private News news;

	public News getNews() {
		return news;
	}

	public void setNews(News news) {
		this.news = news;
	}

	/**
	 * The parameter order differs from the field order: news comes fourth, between addedDate and
	 * newsDate, so swapping two of the string arguments still compiles.
	 */
	public DB_News(String news_id, String isMorning, String addedDate, News news, String newsDate, String newsType) {
		this.news_id = news_id;
		this.isMorning = isMorning;
		this.addedDate = addedDate;
		this.news = news;
		this.newsDate = newsDate;
		this.newsType = newsType;
	}

	/**
	 * newsType has no setter, so it is fixed at construction.
	 */
	public String getNewsType() {
		return newsType;
	}

	/**
	 * Returns the stored string, not a boolean, despite the is prefix.
	 */
	public String isMorning() {
		return isMorning;
	}

	/**
	 * Not a constructor argument; it starts false until setIsRead is called.
	 */
	private boolean isRead;

	public boolean isRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setIsMorning(String isMorning) {
		this.isMorning = isMorning;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getAddedDate() {
		return addedDate;
	}

	public void setAddedDate(String addedDate) {
		this.addedDate = addedDate;
	}
}
