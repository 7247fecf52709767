/*
 * Hosts the main screen: a header with a title and a search button sits above a container, and a
 * row of four footer radio buttons swaps the activity shown inside that container. Each checked
 * button sets the header text, shows or hides search, and loads its activity into the container by
 * name. Back presses are intercepted, so two presses within two seconds are needed to quit.
 */
package com.lordanix.expoonnews.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.common.UIHelper;

/**
 * 主页的整体框架，ActivityGroup嵌套Activity
 */
public class NavigationActivityGroup extends AbstractActivityGroup  {
	
	private static final String CONTENT_ACTIVITY_NAME_0 = "IndustryInformation";
	private static final String CONTENT_ACTIVITY_NAME_1 = "ExhibitionExpress";
	private static final String CONTENT_ACTIVITY_NAME_2 = "LordanixDynamic";
	private static final String CONTENT_ACTIVITY_NAME_3 = "LordanixSetting";
	private static final String CONTENT_ACTIVITY_NAME_4 = "LordanixSetting";	
	
	private TextView mHeadTitle = null;
	private ImageButton mHead_search = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and header fields are set before super.onCreate and before the news button is
		// checked, because getContainer reads the container from this layout and onCheckedChanged
		// writes to the header fields.
		setContentView(R.layout.navigation_activity_group);
		mHeadTitle = (TextView) findViewById(R.id.main_head_title);
		mHead_search = (ImageButton) findViewById(R.id.main_head_search);
		mHead_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showSearch(v.getContext());
			}
		});
		
		super.onCreate(savedInstanceState);
		((RadioButton) findViewById(R.id.main_footbar_news)).setChecked(true);
	}
	
	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.container);
	}



	@Override
	protected void initRadioBtns() {
		initRadioBtn(R.id.main_footbar_news);
		initRadioBtn(R.id.main_footbar_question);
		initRadioBtn(R.id.main_footbar_tweet);
		initRadioBtn(R.id.main_footbar_active);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the button being checked acts; the call for the button being unchecked is ignored,
		// so each tab switch does its work once.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.main_footbar_news:
				mHeadTitle.setText("行业资讯");
				mHead_search.setVisibility(View.VISIBLE);
				setContainerView(CONTENT_ACTIVITY_NAME_0, IndustryInformation.class);
				break;
			case R.id.main_footbar_question:
				mHeadTitle.setText("展会速递");
				mHead_search.setVisibility(View.VISIBLE);
				setContainerView(CONTENT_ACTIVITY_NAME_1, ExhibitionExpress.class);
				break;
			case R.id.main_footbar_tweet:
				mHeadTitle.setText("网展动态");
				mHead_search.setVisibility(View.VISIBLE);
				setContainerView(CONTENT_ACTIVITY_NAME_2, LordanixDynamic.class);
				break;
			case R.id.main_footbar_active:
				mHeadTitle.setText("设置");
				// INVISIBLE hides search on the settings tab but keeps its space in the header.
				mHead_search.setVisibility(View.INVISIBLE);
				setContainerView(CONTENT_ACTIVITY_NAME_3, LordanixSetting.class);
				break;
			default:
				break;
			}
		}
	}
	
	long exitTime = 0;
	@Override
	//捕获返回键
	public boolean dispatchKeyEvent(KeyEvent event) {
		System.out.println("4----" + event.getKeyCode() + "-----" + event.getAction());
		// Only the back key's down event is consumed here; its up event and every other key go on
		// to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// exitTime holds the last warned press. For example, a first press at 10000 ms gives
			// 10000 - 0 > 2000, so it warns and stores 10000; a press at 11500 is 1500 apart and
			// quits, while one at 12500 would only warn again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}

			return true;
		}



		return super.dispatchKeyEvent(event);
	}

}
