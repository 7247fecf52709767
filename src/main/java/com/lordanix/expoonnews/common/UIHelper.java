/*
 * Static helpers that start each screen with an explicit Intent on the given context, and show
 * short toasts from either a string or a string resource. showNewsDetail passes only the item's
 * type and id, under NewsDetail's extra keys, so the detail screen fetches the title and body
 * itself. None of these intents set a new-task flag, so callers pass an Activity context.
 */
package com.lordanix.expoonnews.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lordanix.expoonnews.bean.LordanixSumaryInfo;
import com.lordanix.expoonnews.ui.AboutLordanix;
import com.lordanix.expoonnews.ui.AboutSoftware;
import com.lordanix.expoonnews.ui.ContactUSActivity;
import com.lordanix.expoonnews.ui.NewsDetail;
import com.lordanix.expoonnews.ui.Search;

/**
 * 应用程序UI工具包：界面跳转与提示信息
 */
public class UIHelper {

	/**
	 * 显示搜索页面
	 */
	public static void showSearch(Context context) {
		context.startActivity(new Intent(context, Search.class));
	}

	/**
	 * 显示新闻详情
	 */
	public static void showNewsDetail(Context context, LordanixSumaryInfo news) {
		Intent intent = new Intent(context, NewsDetail.class);
		intent.putExtra(NewsDetail.EXTRA_NEWS_TYPE, news.getNews_type());
		// The id goes as a string extra; NewsDetail reads it with getStringExtra and parses it to
		// an int.
		intent.putExtra(NewsDetail.EXTRA_NEWS_ID, news.getNews_id());
		context.startActivity(intent);
	}

	/**
	 * 显示联系我们
	 */
	public static void showCallUs(Context context) {
		context.startActivity(new Intent(context, ContactUSActivity.class));
	}

	/**
	 * 显示关于公司
	 */
	public static void showAboutLordanix(Context context) {
		context.startActivity(new Intent(context, AboutLordanix.class));
	}

	/**
	 * 显示关于本软件
	 */
	public static void showSoftwareDetail(Context context) {
		context.startActivity(new Intent(context, AboutSoftware.class));
	}

	/**
	 * 弹出Toast消息
	 */
	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This overload takes a string resource id, which Toast resolves against the context.
	 */
	public static void ToastMessage(Context cont, int msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}
}
