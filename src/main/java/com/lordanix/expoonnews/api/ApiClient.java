/*
 * Fetches news data from an HTTP server and turns it into app objects. Each query method builds a
 * path under host(), downloads the body through the shared JsonAnalysis instance, unwraps the
 * status envelope with getJSONObjectData and only then parses the inner data into summaries,
 * labels or a detail object. The getNewsList and getSearchNewsList wrappers pass query results to
 * NewsList.parse, let AppException through unchanged and wrap any other exception with
 * AppException.network. getNetBitmap works on its own, reading an image straight from a URL over
 * HttpURLConnection.
 */
package com.lordanix.expoonnews.api;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordanix.expoonnews.AppException;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;
import com.lordanix.expoonnews.bean.NewsDetailInfo;
import com.lordanix.expoonnews.bean.NewsLabel;
import com.lordanix.expoonnews.bean.NewsList;
import com.lordanix.expoonnews.common.StringUtils;
import com.lordanix.expoonnews.common.json.JsonAnalysis;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ApiClient {

	private static final int RETRY_TIME = 3;

	/**
	 * 新闻服务器地址，JVM系统属性 newsfeed.host 可以指向另一台服务器
	 */
	private static String host() {
		return System.getProperty("newsfeed.host", "http://api.newsfeed.example");
	}

	// 远程获取图片
	public static Bitmap getNetBitmap(String params) throws AppException {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(params);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}

	/**
	 * 获取资讯列表
	 * 
	 * @param type
	 * @param pageIndex
	 */
	public static NewsList getNewsList(int type, int pageIndex)
			throws AppException {
		try {
			return NewsList.parse(queryNews(type, pageIndex));

		} catch (Exception e) {
			// An AppException from queryNews or NewsList.parse is rethrown as is, keeping its
			// kind; anything else is reported as a network error.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.network(e);
		}
	}

	@SuppressLint("NewApi")
	public static List<LordanixSumaryInfo> queryNews(int type, int page)
			throws AppException {
		List<LordanixSumaryInfo> lordanixSumaryInfoList = new ArrayList<LordanixSumaryInfo>();
		// For example, queryNews(2, 3) with the property unset requests the path
		// /AppNews/getNewsList/type/2/p/3 on the default host.
		String url = host() + "/AppNews/getNewsList/type/" + type
				+ "/p/" + page;
		JsonAnalysis jsonAnalysis = JsonAnalysis.getInstance();
		String data = jsonAnalysis.getHttpJsonData(url);
		String jsondata = null;
		try {
			// Two guarded stages: a blank body skips unwrapping, and a null from getJSONObjectData
			// (status other than 1) skips array parsing; in either case the empty list created
			// above is returned.
			if (!StringUtils.isEmpty(data)) {
				jsondata = JsonAnalysis.getInstance().getJSONObjectData(data);
			}
			if (!StringUtils.isEmpty(jsondata)) {
				lordanixSumaryInfoList = JsonAnalysis.getInstance()
						.getJSONArrayData(jsondata, type);
			}
		} catch (Exception e) {
			// Malformed JSON or a missing key in any item lands here and becomes a network
			// AppException.
			e.printStackTrace();
			throw AppException.network(e);
		}
		return lordanixSumaryInfoList;
	}

	/**
	 * 获取搜索资讯列表
	 * 
	 * @param catalog
	 * @param pageIndex
	 */
	public static NewsList getSearchNewsList(String catalog, int pageIndex)
			throws AppException {
		try {
			return NewsList.parse(querySearchNews(catalog, pageIndex));

		} catch (Exception e) {
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.network(e);
		}
	}

	public static List<LordanixSumaryInfo> querySearchNews(String catalog,
			int page) throws AppException {
		List<LordanixSumaryInfo> lordanixSumaryInfoList = new ArrayList<LordanixSumaryInfo>();
		String url = host() + "/AppNews/searchNewsList/k/"
				+ catalog + "/p/" + page;
		JsonAnalysis jsonAnalysis = JsonAnalysis.getInstance();
		String data = jsonAnalysis.getHttpJsonData(url);
		String jsondata = null;
		try {
			if (!StringUtils.isEmpty(data)) {
				jsondata = JsonAnalysis.getInstance().getJSONObjectData(data);
			}
			if (!StringUtils.isEmpty(jsondata)) {
				// Every search result is built with type 0, whatever its category.
				lordanixSumaryInfoList = JsonAnalysis.getInstance()
						.getJSONArrayData(jsondata, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.network(e);
		}
		return lordanixSumaryInfoList;
	}

	public static List<NewsLabel> queryNewsLabel(int number) {
		List<NewsLabel> newsLabelList = new ArrayList<NewsLabel>();
		String url = host() + "/AppNews/getNewsLabel/n/" + number;
		JsonAnalysis jsonAnalysis = JsonAnalysis.getInstance();
		String data = jsonAnalysis.getHttpJsonData(url);
		String jsondata = null;
		try {
			if (!StringUtils.isEmpty(data)) {
				jsondata = JsonAnalysis.getInstance().getJSONObjectData(data);
			}
			if (!StringUtils.isEmpty(jsondata)) {
				newsLabelList = JsonAnalysis.getInstance().getnewsLabel(
						jsondata);
			}
		} catch (Exception e) {
			// Unlike the other queries, parse failures are only printed, and the caller receives
			// the empty list created at the start.
			e.printStackTrace();
		}
		return newsLabelList;
	}

	/**
	 * 获取资讯详细信息
	 * 
	 * @param news_type
	 * @param news_id
	 */
	@SuppressLint("NewApi")
	public static NewsDetailInfo getNewsDetail(int news_type, int news_id)
			throws AppException {
		// Returned as null when the body is blank or the envelope status is not 1.
		NewsDetailInfo newsDetailInfo = null;
		String newUrl = host() + "/AppNews/getNewsC/type/"
				+ news_type + "/id/" + news_id;
		JsonAnalysis jsonAnalysis = JsonAnalysis.getInstance();
		String data = jsonAnalysis.getHttpJsonData(newUrl);
		String jsondata = null;
		try {
			if (!StringUtils.isEmpty(data)) {
				jsondata = JsonAnalysis.getInstance().getJSONObjectData(data);
			}
			if (!StringUtils.isEmpty(jsondata)) {
				newsDetailInfo = JsonAnalysis.getInstance().getNewsDetailData(
						jsondata);
			}

		} catch (Exception e) {
			// An AppException raised while parsing passes through unchanged; other exceptions are
			// wrapped as network errors.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.network(e);
		}
		return newsDetailInfo;
	}

}
