/*
 * Shows one news item's title, publish time and HTML body, fetched by type and id through the app
 * context on a worker thread. onCreate reads both values from the starting Intent. loadNewsDetail
 * shows a loading dialog, and the worker posts a Message to a main-thread Handler, which dismisses
 * the dialog and either fills the views or shows a toast. With no network it only shows a toast,
 * and the views stay empty.
 */
package com.lordanix.expoonnews.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordanix.expoonnews.AppContext;
import com.lordanix.expoonnews.AppException;
import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.bean.NewsDetailInfo;
import com.lordanix.expoonnews.common.UIHelper;
import com.lordanix.expoonnews.widget.LoadingDialog;

/**
 * 新闻详情：标题、发布时间和HTML正文
 */
public class NewsDetail extends BaseActivity {
	public static final String EXTRA_NEWS_TYPE = "news_type";
	public static final String EXTRA_NEWS_ID = "news_id";

	private AppContext appContext;
	private LoadingDialog loading;
	private TextView mTitle;
	private TextView mDate;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		appContext = (AppContext) getApplication();
		mTitle = (TextView) findViewById(R.id.news_detail_title);
		mDate = (TextView) findViewById(R.id.news_detail_date);
		mWebView = (WebView) findViewById(R.id.news_detail_webview);
		closeOnClick(R.id.news_detail_home);
		// The type defaults to 0 when absent; the id extra must be a numeric string, since a
		// missing or non-numeric id makes parseInt throw here.
		loadNewsDetail(getIntent().getIntExtra(EXTRA_NEWS_TYPE, 0),
				Integer.parseInt(getIntent().getStringExtra(EXTRA_NEWS_ID)));
	}

	/**
	 * 线程加载新闻详情；msg.what为1时obj是详情，0为服务器没有该新闻，-1为加载失败
	 */
	private void loadNewsDetail(final int type, final int id) {
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);
			return;
		}
		loading = new LoadingDialog(this);
		loading.show();
		// Created on the main thread, so handleMessage runs there and may touch the views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed before any branch, so every outcome closes the dialog.
				loading.dismiss();
				if (msg.what == 1) {
					NewsDetailInfo news = (NewsDetailInfo) msg.obj;
					mTitle.setText(news.getNews_title());
					mDate.setText(news.getNews_puttime());
					mWebView.loadDataWithBaseURL(null, news.getNews_content(),
							"text/html", "utf-8", null);
				} else {
					UIHelper.ToastMessage(NewsDetail.this,
							msg.what == 0 ? R.string.msg_load_is_null
									: R.string.msg_read_detail_fail);
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = appContext.getNews(type, id);
					// A null result means the server has no such item and is reported as 0, not as
					// a failure.
					msg.what = msg.obj != null ? 1 : 0;
				} catch (AppException e) {
					e.printStackTrace();
					// -1 selects the read-failure toast rather than the not-found one.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
