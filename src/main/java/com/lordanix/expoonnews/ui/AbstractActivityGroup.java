/*
 * Hosts child activities inside one container view of a single window. Subclasses supply the
 * container and register each footer radio button through initRadioBtn, then react to check
 * changes by calling setContainerView with a name and class. getContainer is called during
 * onCreate, before initRadioBtns, so the view it returns must already exist at that point.
 */
package com.lordanix.expoonnews.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * ActivityGroup框架：底部单选按钮切换，在容器中显示对应的Activity
 */
public abstract class AbstractActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	private ViewGroup container;
	private LocalActivityManager localActivityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = getContainer();
		localActivityManager = getLocalActivityManager();
		initRadioBtns();
	}

	/**
	 * 显示嵌入Activity的容器
	 */
	protected abstract ViewGroup getContainer();

	/**
	 * 初始化底部按钮，每个按钮调用一次initRadioBtn
	 */
	protected abstract void initRadioBtns();

	/**
	 * The cast requires each id to name a RadioButton in the current layout; this activity becomes
	 * its check listener.
	 */
	protected void initRadioBtn(int id) {
		((RadioButton) findViewById(id)).setOnCheckedChangeListener(this);
	}

	/**
	 * 在容器中显示Activity；同一个key再次显示时沿用已启动的Activity
	 */
	protected void setContainerView(String activityName, Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);
		// Clearing first leaves only one child's window in the container at a time.
		container.removeAllViews();
		// The child's decor view is attached to fill the container in both directions.
		container.addView(localActivityManager.startActivity(activityName, intent)
				.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
