/*
 * Shows one web page with a back control that finishes the screen.
 */
package com.lordanix.expoonnews.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordanix.expoonnews.R;

/**
 * 在WebView中打开Intent的"url"
 */
public class LordanixWebviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webview);
		// Links open in this WebView rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The page comes from the caller's "url" string extra and starts loading during onCreate.
		webView.loadUrl(getIntent().getStringExtra("url"));
		// Wired after loading starts, so back works while the page is still loading.
		closeOnClick(R.id.webview_back);
	}
}
