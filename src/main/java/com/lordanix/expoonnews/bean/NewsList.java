/*
 * Wraps one page of summaries; parse stores the given list reference unchanged, so a null list
 * makes getNewslist() return null.
 */
package com.lordanix.expoonnews.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一页新闻列表
 */
public class NewsList implements Serializable {
	private List<LordanixSumaryInfo> newslist;

	public static NewsList parse(List<LordanixSumaryInfo> list) {
		NewsList newsList = new NewsList();
		newsList.newslist = list;
		return newsList;
	}

	public List<LordanixSumaryInfo> getNewslist() {
		return newslist;
	}

}
