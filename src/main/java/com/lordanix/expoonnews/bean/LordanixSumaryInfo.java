/*
 * Holds one news summary's id, title, picture URL, summary text and type, set once in the
 * constructor and read through getters. The id is a string, but NewsDetail parses it with
 * Integer.parseInt, so it must be numeric for the detail screen to open.
 */
package com.lordanix.expoonnews.bean;

import java.io.Serializable;

/**
 * 新闻列表中的一条资讯摘要
 */
public class LordanixSumaryInfo implements Serializable {
	String news_id;
	String news_title;
	String pic_url;
	String news_summary;
	/**
	 * UIHelper.showNewsDetail passes this type to the detail screen along with the id.
	 */
	int news_type;

	public LordanixSumaryInfo(String news_id, String news_title,
			String pic_url, String news_summary, int news_type) {
		super();
		this.news_id = news_id;
		this.news_title = news_title;
		this.pic_url = pic_url;
		this.news_summary = news_summary;
		this.news_type = news_type;
	}

	public String getNews_id() {
		return news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNews_summary() {
		return news_summary;
	}

	public int getNews_type() {
		return news_type;
	}

}
