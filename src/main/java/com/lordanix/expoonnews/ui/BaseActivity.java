/*
 * Gives subclasses closeOnClick, which finishes the activity when the given view is clicked; the
 * view must already be in the layout, so call it after setContentView.
 */
package com.lordanix.expoonnews.ui;

import android.app.Activity;
import android.view.View;

/**
 * 应用程序Activity的基类
 */
public class BaseActivity extends Activity {

	/**
	 * 点击该控件时关闭当前界面（各界面的返回按钮）
	 */
	protected void closeOnClick(int viewId) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
