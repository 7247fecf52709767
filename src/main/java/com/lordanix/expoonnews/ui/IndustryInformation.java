/*
 * Reuses ExhibitionExpress by setting its news type, layout and list id in an instance
 * initializer, which runs at construction, before any inherited onCreate.
 */
package com.lordanix.expoonnews.ui;

import com.lordanix.expoonnews.R;

/**
 * 行业资讯模块：与会展快讯同样的列表，显示第1类新闻
 */
public class IndustryInformation extends ExhibitionExpress {
	{
		newsType = 1;
		layoutId = R.layout.industry_information;
		listViewId = R.id.frame_listview_news_one;
	}
}
