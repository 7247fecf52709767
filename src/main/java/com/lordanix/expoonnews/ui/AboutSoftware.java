/*
 * Shows the software-info layout and wires its back control to finish the screen through
 * closeOnClick.
 */
package com.lordanix.expoonnews.ui;

import android.os.Bundle;

import com.lordanix.expoonnews.R;

/**
 * 关于本软件：名称和版本
 */
public class AboutSoftware extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_software);
		closeOnClick(R.id.about_sofeware_back);
	}
}
