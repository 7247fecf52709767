/*
 * Shows a paged list of news summaries of category 3, with pull-to-refresh and scroll-to-end
 * loading of further pages. A load shows the ProgressDialog and fetches one page on a worker
 * thread. The result goes back as a Message to a Handler created on the UI thread. The Handler
 * appends to lvNewsData_three, sets pageSize_three to the next page and updates the footer. It
 * hides the dialog, and for refresh messages it ends the refresh header. The dialog doubles as a
 * busy flag: scroll loads start only while it is hidden.
 */
package com.lordanix.expoonnews.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordanix.expoonnews.AppContext;
import com.lordanix.expoonnews.AppException;
import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.adapter.ListViewNewsAdapter;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;
import com.lordanix.expoonnews.bean.NewsList;
import com.lordanix.expoonnews.common.UIHelper;
import com.lordanix.expoonnews.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网展动态模块
 */
public class LordanixDynamic extends BaseActivity {

	private AppContext appContext;// 全局Context
	public ProgressDialog loadProgress;
	/**
	 * Despite its name, this holds the next page to request: it starts at 1, and after page n
	 * loads it becomes n + 1.
	 */
	private int pageSize_three = 1;// 新闻动态分页
	private ListViewNewsAdapter lvNewsAdapter_three;// 新闻动态数据适配器
	/**
	 * This list is shared with the adapter. handleLvData adds to it and onRefresh empties it.
	 */
	private List<LordanixSumaryInfo> lvNewsData_three = new ArrayList<LordanixSumaryInfo>();// 新闻动态数据
	private Handler lvNewsHandler_three;// 新闻动态Handler
	private View lvNews_three_footer;// 新闻动态数据列表底部视图
	private TextView lvNews_three_foot_more;// 新闻动态数据列表底部视图-查看更多
	private ProgressBar lvNews_three_foot_progress;// 新闻动态数据列表底部视图-加载进度条
	private PullToRefreshListView lvNews_three = null;// 新闻动态实例
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lordanix_dynamic); // 切换主视图
		appContext = (AppContext) getApplication();
		MobclickAgent.setDebugMode(true);
		loadProgress = new ProgressDialog(this);
		loadProgress.setMessage("正在加载....");
		initFrameListView();
	}

	/**
	 * 初始化新闻动态列表视图
	 */
	private void initFrameListView() {
		
		// The views must exist first, because getLvHandler captures the adapter and the footer
		// views.
		initNewsListView_three();
		initFrameListViewData();
	}

	/** 
	 * 初始化新闻动态列表视图数据
	 */
	private void initFrameListViewData() {
			lvNewsHandler_three = this.getLvHandler(lvNews_three,
					lvNewsAdapter_three, lvNews_three_foot_more,
					lvNews_three_foot_progress, 3);
			if (lvNewsData_three.isEmpty()) {
				// The initial fetch uses action 0, which leaves the refresh header alone.
				loadLvNewsData(3, 1, lvNewsHandler_three, 0);
			}
	
		}
	/**
	 * 获取listview的初始化Handler
	 */
	private Handler getLvHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter, final TextView more,
			final ProgressBar progress, final int newsType) {
		// The handler is created on the UI thread, so handleMessage runs there while the fetch
		// runs on a worker thread. msg.what is the loaded page index, or -1 when the fetch failed or
		// there was no network.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A failed or offline load (what -1) appends nothing and leaves the page counter
				// unchanged, so the next scroll retries that page.
				if (msg.what >= 0) {
					switch (newsType) {
					case 3:
						// For example, after page 1 loads, the next scroll load asks for page 2.
						pageSize_three = msg.what + 1;
						break;
					}

					handleLvData(msg.obj);

					// 更新新闻动态版本列表视图
					adapter.notifyDataSetChanged();
					more.setText(R.string.load_more);
				}
				// This runs on failure as well, so an empty list ends up showing the empty text.
				if (adapter.getCount() == 0) {
					more.setText(R.string.load_empty);
				}
				if (progress != null) {
					progress.setVisibility(ProgressBar.INVISIBLE);
				}
				// 隐藏进度条
				if (loadProgress != null && loadProgress.isShowing()) {
					loadProgress.dismiss();
				}
				// 刷新完成后回到列表顶部
				if (msg.arg1 == 2) {
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					lv.setSelection(0);
				}
			}
		};
	}

	/**
	 * 数据处理
	 */
	private void handleLvData(Object obj) {
		// This is reached only on success, where obj is the NewsList returned by getNewsList.
		NewsList nlist = (NewsList) obj;
		// listview数据处理
		List<LordanixSumaryInfo> loadList = nlist.getNewslist();
		// A page with no items shows a toast, but the counter has already moved on.
		if(loadList.size() == 0){
			UIHelper.ToastMessage(LordanixDynamic.this, "没有更多数据");
		}
		// Items are appended as they come, with no check for duplicates; only a refresh clears
		// earlier pages.
		lvNewsData_three.addAll(nlist.getNewslist());
	}

	/**
	 * 显示新闻动态版本列表
	 */
	private void initNewsListView_three() {
		lvNewsAdapter_three = new ListViewNewsAdapter(this, lvNewsData_three,
				R.layout.news_listitem);

		lvNews_three_footer = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvNews_three_foot_more = (TextView) lvNews_three_footer
				.findViewById(R.id.listview_foot_more);
		lvNews_three_foot_progress = (ProgressBar) lvNews_three_footer
				.findViewById(R.id.listview_foot_progress);

		lvNews_three = (PullToRefreshListView) findViewById(R.id.frame_listview_news_three);
		lvNews_three.addFooterView(lvNews_three_footer);// 添加底部视图
		lvNews_three.setAdapter(lvNewsAdapter_three);
		lvNews_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击头部、底部栏无效
				if (position == 0 || view == lvNews_three_footer)
					return;

				LordanixSumaryInfo news = null;
				// 点击列表栏
				if (view instanceof TextView) {
					news = (LordanixSumaryInfo) view.getTag();
				} else {
					TextView tv = (TextView) view
							.findViewById(R.id.news_listitem_title);
					news = (LordanixSumaryInfo) tv.getTag();
				}
				if (news == null)
					return;
				// 跳转新闻详情
				UIHelper.showNewsDetail(view.getContext(), news);
			}
		});
		lvNews_three.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 数据为空--不用继续下面代码了
				lvNews_three.onScrollStateChanged(view, scrollState);
				// The event is forwarded to the list even when no items are loaded yet; only the
				// page load is skipped.
				if (lvNewsData_three.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// Only when the footer is the last visible row has the list reached its
					// bottom. A failure while locating it is treated as not at the bottom.
					if (view.getPositionForView(lvNews_three_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}

				// While a page loads its dialog shows, and no second load of it starts.
				if (scrollEnd && !loadProgress.isShowing()) {
					lvNews_three_foot_more.setText(R.string.load_ing);
					lvNews_three_foot_progress.setVisibility(View.VISIBLE);

						// The page requested here is the counter the handler last advanced.
						loadLvNewsData(3, pageSize_three,
								lvNewsHandler_three,
								0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lvNews_three.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		lvNews_three.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// When offline, the handler still gets what -1 with arg1 2, so the refresh header
				// is closed.
				if (appContext.isNetworkConnected()) {
					lvNewsData_three.clear();
					lvNewsAdapter_three.notifyDataSetChanged();
						// After clearing, page 1 is fetched with action 2, and its arrival resets
						// the counter to 2.
						loadLvNewsData(3, 1, lvNewsHandler_three,2);
				}else{
					UIHelper.ToastMessage(LordanixDynamic.this, R.string.network_not_connected);
					lvNewsHandler_three.sendMessage(lvNewsHandler_three.obtainMessage(-1, 2, 0));
				}
			}
		});
	}

	/**
	 * 线程加载新闻资讯数据
	 * 
	 * @param type
	 *            新闻资讯类别
	 * @param pageIndex
	 *            页码
	 * @param handler
	 *            接收结果的Handler
	 * @param action
	 *            2:下拉刷新
	 */
	private void loadLvNewsData(final int type, final int pageIndex,
			final Handler handler, final int action) {
		// 显示等待进度条
		if (loadProgress != null &&!loadProgress.isShowing()) {
			// The dialog is shown before the network check, so the offline message's handling
			// closes it too.
			loadProgress.show();
		}

		if (!appContext.isNetworkConnected()){
			UIHelper.ToastMessage(this, R.string.network_not_connected);
			// This offline message carries arg1 0, so it does not end a refresh header.
			handler.sendEmptyMessage(-1);
		} else {
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						NewsList newsList = appContext.getNewsList(type,
								pageIndex);
						msg.what = pageIndex;
						msg.obj = newsList;
						// arg1 stays 0 for every other load, so only pull-to-refresh answers,
						// results or failures, finish the refresh header.
						if (action == 2) {
							msg.arg1 = action;
						}
					} catch (AppException e) {
						e.printStackTrace();
						msg.what = -1;
						// The exception goes into obj, and action into arg1. With the only values
						// passed being 0 and 2, this matches what the success branch would set.
						msg.obj = e;
						msg.arg1 = action;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
}
