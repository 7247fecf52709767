/*
 * Holds one news article's detail fields as a Serializable value object; each of the three
 * constructors fills a different subset of fields, leaving the rest null (or 0 for news_type), and
 * a getter and setter pair exposes each field.
 */
package com.lordanix.expoonnews.bean;

import java.io.Serializable;

public class NewsDetailInfo implements Serializable {
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	String news_id;
	String news_title;
	String pic_url;
	int news_type;
	String news_puttime;
	String news_content;

	/**
	 * Leaves news_content and news_puttime null.
	 */
	public NewsDetailInfo(String news_id, String news_title, String pic_url,
			int news_type) {
		super();
		this.news_id = news_id;
		this.news_title = news_title;
		this.pic_url = pic_url;
		this.news_type = news_type;
	}

	/**
	 * Leaves only news_puttime null.
	 */
	public NewsDetailInfo(String news_id, String news_title, String pic_url,
			String news_content, int news_type) {
		super();
		this.news_id = news_id;
		this.news_title = news_title;
		this.pic_url = pic_url;
		this.news_content = news_content;
		this.news_type = news_type;
	}

	/**
	 * Used by JsonAnalysis.getNewsDetailData, so detail objects built from server data have a null
	 * pic_url and a news_type of 0.
	 */
	public NewsDetailInfo(String news_id, String news_title,
			String news_puttime, String news_content) {
		super();
		this.news_id = news_id;
		this.news_title = news_title;
		this.news_puttime = news_puttime;
		this.news_content = news_content;
	}

	/**
	 * @return the pic_url
	 */
	public String getPic_url() {
		return pic_url;
	}

	/**
	 * @param pic_url
	 *            the pic_url to set
	 */
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_content() {
		return news_content;
	}

	public void setNews_content(String news_content) {
		this.news_content = news_content;
	}

	public String getNews_puttime() {
		return news_puttime;
	}

	public void setNews_puttime(String news_puttime) {
		this.news_puttime = news_puttime;
	}

	public int getNews_type() {
		return news_type;
	}

	public void setNews_type(int news_type) {
		this.news_type = news_type;
	}

}
