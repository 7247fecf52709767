/*
 * Binds a caller-owned list of news summaries to rows inflated from a caller-chosen layout,
 * filling the title and summary text views by id. The adapter keeps the given list reference
 * rather than a copy, so a change to that list shows once the list view is notified. Click
 * handlers can get a row's item back from the title view's tag.
 */
package com.lordanix.expoonnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;

import java.util.List;

/**
 * 新闻资讯列表适配器：每行显示标题和摘要，标题控件的tag保存该条资讯
 */
public class ListViewNewsAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<LordanixSumaryInfo> listItems;
	private int itemViewResource;

	public ListViewNewsAdapter(Context context, List<LordanixSumaryInfo> data,
			int resource) {
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound as-is; only a fresh row is inflated, with attachToRoot false
		// because the ListView adds the row itself.
		if (convertView == null) {
			convertView = listContainer.inflate(itemViewResource, parent, false);
		}
		LordanixSumaryInfo news = listItems.get(position);
		TextView title = (TextView) convertView
				.findViewById(R.id.news_listitem_title);
		title.setText(news.getNews_title());
		title.setTag(news);
		((TextView) convertView.findViewById(R.id.news_listitem_summary))
				.setText(news.getNews_summary());
		return convertView;
	}
}
