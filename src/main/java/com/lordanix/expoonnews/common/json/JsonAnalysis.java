/*
 * Performs HTTP GET requests and parses the server's JSON into beans. Callers first fetch raw text
 * with getHttpJsonData, then unwrap the status/info/data envelope with getJSONObjectData, then
 * hand the inner data text to getJSONArrayData, getnewsLabel or getNewsDetailData. One instance is
 * shared through getInstance; the class has no instance fields, so calls share no state.
 */
package com.lordanix.expoonnews.common.json;

import android.annotation.SuppressLint;

import com.lordanix.expoonnews.bean.LordanixSumaryInfo;
import com.lordanix.expoonnews.bean.NewsDetailInfo;
import com.lordanix.expoonnews.bean.NewsLabel;
import com.lordanix.expoonnews.common.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAnalysis {
	private JsonAnalysis() {
	}

	/**
	 * Holder class: the JVM creates the instance on the first getInstance call, and class
	 * initialization makes that creation thread-safe without locking.
	 */
	private static class JsonAnalysisInstance {
		private static final JsonAnalysis instance = new JsonAnalysis();
	}

	public static JsonAnalysis getInstance() {
		return JsonAnalysisInstance.instance;
	}

	public String getHttpJsonData(String url) {
		StringBuilder builder = new StringBuilder();
		// A new client is made per call, and its connection manager is shut down in the finally
		// block, so no connection outlives the request.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				InputStream instream = httpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream));
				String line = null;
				// readLine drops line terminators, so lines are joined with nothing between them,
				// e.g. {"a": and 1} become {"a":1}.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				return builder.toString();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Reached when the response has no entity or the request or read failed; callers get null
		// rather than an exception.
		return null;
	}

	public String getJSONObjectData(String jsondata) throws Exception {
		String data = null;
		JSONObject jsonObject = new JSONObject(jsondata);
		// getInt throws a JSONException if status is missing or not numeric.
		int status = jsonObject.getInt("status");
		// fails with a JSONException when "info" is missing
		jsonObject.getString("info");
		if (status == 1) {
			// getString gives the data member as JSON text even when it is an array or object,
			// which the next parser reads again.
			data = jsonObject.getString("data");
			System.out.println("data==" + data);
		}
		return data;
	}

	@SuppressLint("NewApi")
	public List<LordanixSumaryInfo> getJSONArrayData(String jsondata, int type)
			throws Exception {
		List<LordanixSumaryInfo> lordanixSumaryInfoList = new ArrayList<LordanixSumaryInfo>();
		if (!StringUtils.isEmpty(jsondata)) {
			JSONArray jsonArraydata = new JSONArray(jsondata);
			for (int i = 0; i < jsonArraydata.length(); i++) {
				JSONObject item = jsonArraydata.getJSONObject(i);
				String news_id = item.getString("news_id");
				String news_title = item.getString("news_title");
				String pic_url = item.getString("pic_url");
				// Each summary gets "..." appended, e.g. "Markets rose" becomes "Markets rose...";
				// a missing key in any element throws and discards the whole list.
				String news_summary = item.getString("news_summary") + "...";
				LordanixSumaryInfo lordanixSumaryInfo = new LordanixSumaryInfo(
						news_id, news_title, pic_url, news_summary, type);
				lordanixSumaryInfoList.add(lordanixSumaryInfo);
			}
		}
		return lordanixSumaryInfoList;
	}

	public List<NewsLabel> getnewsLabel(String jsondata) throws Exception {
		List<NewsLabel> newsLabelList = new ArrayList<NewsLabel>();
		if (!StringUtils.isEmpty(jsondata)) {
			JSONArray jsonArraydata = new JSONArray(jsondata);
			for (int i = 0; i < jsonArraydata.length(); i++) {
				JSONObject item = jsonArraydata.getJSONObject(i);
				// Each element must have key_name, or the whole call throws.
				String news_Label = item.getString("key_name");
				NewsLabel newsLabel = new NewsLabel(news_Label);
				newsLabelList.add(newsLabel);
			}
		}
		return newsLabelList;
	}

	@SuppressLint("NewApi")
	public NewsDetailInfo getNewsDetailData(String jsondata) throws Exception {
		NewsDetailInfo newsDetailInfo = null;
		if (!StringUtils.isEmpty(jsondata)) {
			// Expects an object with news_id, news_title, news_puttime and news_content; any
			// missing key throws, and blank input returns null.
			JSONObject item = new JSONObject(jsondata);
			String news_id = item.getString("news_id");
			String news_title = item.getString("news_title");
			String news_puttime = item.getString("news_puttime");
			String news_content = item.getString("news_content");
			newsDetailInfo = new NewsDetailInfo(news_id, news_title,
					news_puttime, news_content);
		}
		return newsDetailInfo;
	}

}
