package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	@Before
	public void host() throws Exception {
		Start.host();
	}

	/** Launches the main frame and waits for the first tab's first page. */
	private ListView firstTabLoaded() throws Exception {
		ListView list = (ListView) Start.currentTab(Start.launch()).findViewById(R.id.frame_listview_news_one);
		Start.idleUntil(() -> Screens.rows(list) > 0);
		return list;
	}

	@Test
	public void scrollingToTheFooterAppendsTheNextPageUntilAnEmptyOne() throws Exception {
		ListView list = firstTabLoaded();
		assertEquals(20, Screens.rows(list));
		assertEquals("会展行业：市场规模稳步增长", Screens.title(list, 1));
		TextView summary = (TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.news_listitem_summary);
		assertEquals("会展行业近期动态，市场规模稳步增长，业内人士看好后续发展...", summary.getText().toString());

		Screens.scrollToEnd(list);
		Start.idleUntil(() -> Screens.rows(list) > 20);
		assertEquals(25, Screens.rows(list));
		assertEquals("新能源行业：区域合作持续深化", Screens.title(list, 21));
		assertEquals("食品行业：区域合作持续深化", Screens.title(list, 25));

		Screens.scrollToEnd(list);
		Screens.awaitToast("没有更多数据");
		assertEquals(25, Screens.rows(list));
	}

	@Test
	public void pullingPastTheHeaderReloadsTheFirstPage() throws Exception {
		ListView list = firstTabLoaded();
		View header = list.getChildAt(0);
		assertEquals("at rest the header takes no height", 0, header.getHeight());
		// A pull the whole list's height goes well past the header.
		int pull = list.getHeight();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 10 + pull, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("pulled, the header shows", header.getHeight() > 0);
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 10 + pull, 0));

		TextView lastUpdated = (TextView) list.findViewById(R.id.head_lastUpdatedTextView);
		Start.idleUntil(() -> lastUpdated.getText().length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("after the refresh the header hides again", 0, header.getHeight());
		assertTrue(lastUpdated.getText().toString().startsWith("最近更新："));
		assertEquals(20, Screens.rows(list));
		assertEquals("会展行业：市场规模稳步增长", Screens.title(list, 1));
	}

	@Test
	public void offlineTheTabToastsAndListsNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity tab = Start.currentTab(Start.launch());
		Screens.awaitToast(app.getString(R.string.network_not_connected));
		assertEquals(0, Screens.rows((ListView) tab.findViewById(R.id.frame_listview_news_one)));
	}
}
