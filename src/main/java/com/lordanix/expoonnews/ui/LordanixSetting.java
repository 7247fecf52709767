/*
 * Shows a settings screen with three rows. Each row opens a screen through UIHelper: contact
 * details, the company page, or the software details.
 */
package com.lordanix.expoonnews.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.common.UIHelper;

/**
 * APP设置界面，包括联系我们、关于公司、关于本软件三个模块
 */
public class LordanixSetting extends Activity implements View.OnClickListener{
	
	LinearLayout contact_us = null;
	LinearLayout about_lordanix = null;
	LinearLayout about_software = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_setting);
		initButtonView();
	}

	private void initButtonView()
	{
		contact_us = (LinearLayout) findViewById(R.id.contact_us);
		about_lordanix = (LinearLayout) findViewById(R.id.about_lordanix);
		about_software = (LinearLayout) findViewById(R.id.about_software);
		
		contact_us.setOnClickListener(this);
		about_lordanix.setOnClickListener(this);
		about_software.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Every row uses this activity as its listener, so the view id decides which screen
		// UIHelper opens. Any other id does nothing.
		switch (v.getId())
		{
		//联系我们
		case R.id.contact_us:
			UIHelper.showCallUs(this);
			break;
		//关于公司
		case R.id.about_lordanix:
			UIHelper.showAboutLordanix(this);
			break;
		//关于本软件
		case R.id.about_software:
			UIHelper.showSoftwareDetail(this);
			break;
		default:
			break;
		}
		
	}
	
	
}
