/*
 * A ListView whose first header row is a pull-down panel run by a four-state machine: DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. onTouchEvent tracks a drag that began while
 * onScroll last reported the header as the first visible item, and turns finger travel into header
 * padding. On release it either calls the OnRefreshListener or hides the header again.
 * changeHeaderViewByState sets the arrow, spinner, tip text and padding for each state. The owner
 * must call onRefreshComplete to leave REFRESHING, because drags are ignored in that state.
 */
package com.lordanix.expoonnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordanix.expoonnews.R;

/**
 * 下拉刷新列表：头部视图是第0项，在列表顶部下拉超过头部高度后松开即刷新
 */
public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	// 手指移动距离与头部下拉距离之比
	private static final int RATIO = 3;

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private View arrowImageView;
	private ProgressBar progressBar;

	/**
	 * Natural header height, measured once in the constructor; DONE uses its negative as top
	 * padding to hide the header.
	 */
	private int headContentHeight;
	/**
	 * Last first-visible position from onScroll; 0 means the header row is at the top.
	 */
	private int firstItemIndex;
	// 本次触摸是否从列表顶部开始记录
	private boolean isRecored;
	private int startY;
	private int state = DONE;

	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_head, this, false);
		arrowImageView = headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);

		// A measure spec of 0 is UNSPECIFIED with size 0, so the header reports its natural height
		// before any layout.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		// Added as not selectable with null data, so it sits at position 0 and tapping it selects
		// no item.
		addHeaderView(headView, null, false);
		// Starts hidden, because DONE pads the top by minus the header height.
		changeHeaderViewByState(DONE);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Recording starts on the first down or move seen at the top, so a drag begun mid-list
			// starts counting once the list reaches the header.
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = y;
			}
			if (isRecored && state != REFRESHING) {
				// Example: a finger 300 px below startY gives pulled = 100; with a 60 px header
				// that is RELEASE_TO_REFRESH with top padding 40, so the header is fully shown
				// with 40 px of space above it.
				int pulled = (y - startY) / RATIO;
				// Moving back up to or above the start point hides the header again.
				if (pulled <= 0) {
					changeHeaderViewByState(DONE);
				} else {
					changeHeaderViewByState(pulled > headContentHeight ? RELEASE_TO_REFRESH
							: PULL_TO_REFRESH);
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Each gesture must start recording anew, again from the top.
			isRecored = false;
			// Only a pull past the header height refreshes, and a shorter one snaps back; a
			// release while REFRESHING leaves the header open.
			if (state == RELEASE_TO_REFRESH) {
				changeHeaderViewByState(REFRESHING);
				if (refreshListener != null) {
					// Called synchronously on the UI thread inside the touch handler.
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				changeHeaderViewByState(DONE);
			}
			break;
		}
		// Always passed on, so ordinary scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}

	/**
	 * 按状态更新头部：隐藏、下拉中、可松开、刷新中
	 */
	private void changeHeaderViewByState(int newState) {
		state = newState;
		// Arrow and spinner swap, and the spinner shows only while refreshing.
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			tipsTextview.setText(R.string.pull_to_refresh_pull_label);
			break;
		case PULL_TO_REFRESH:
			tipsTextview.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			tipsTextview.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			// Zero padding holds the header fully open during the load.
			headView.setPadding(0, 0, 0, 0);
			tipsTextview.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * 刷新完成：头部回到隐藏状态，并显示传入的更新时间文字
	 */
	public void onRefreshComplete(String update) {
		// Touches views, so it runs on the UI thread, where list answers arrive.
		lastUpdatedTextView.setText(update);
		changeHeaderViewByState(DONE);
	}
}
