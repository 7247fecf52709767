/*
 * Shows the company-info layout; its back control finishes the screen through closeOnClick.
 */
package com.lordanix.expoonnews.ui;

import android.os.Bundle;

import com.lordanix.expoonnews.R;

/**
 * 关于公司
 */
public class AboutLordanix extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_lordanix);
		closeOnClick(R.id.about_lordanix_back);
	}
}
