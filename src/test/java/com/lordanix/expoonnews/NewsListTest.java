/*
 * Exercises the news lists end to end against the local server: paging when scrolled to the
 * footer, pull-to-refresh, a server that fails every call, and no network. The pull helpers
 * dispatch raw MotionEvents to the list. awaitRefreshClosed treats the header's last-updated text
 * turning non-empty as the sign that onRefreshComplete ran. Each test runs after Start.host, on a
 * main frame it launches itself.
 */
package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanix.expoonnews.ui.ExhibitionExpress;
import com.lordanix.expoonnews.ui.LordanixDynamic;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
		// 20 rows is a full first page.
		assertEquals(20, Screens.rows(list));
		assertEquals("会展行业：市场规模稳步增长", Screens.title(list, 1));
		TextView summary = (TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.news_listitem_summary);
		assertEquals("会展行业近期动态，市场规模稳步增长，业内人士看好后续发展...", summary.getText().toString());

		Screens.scrollToEnd(list);
		Start.idleUntil(() -> Screens.rows(list) > 20);
		// The second page adds 5 rows, ending at 25.
		assertEquals(25, Screens.rows(list));
		assertEquals("新能源行业：区域合作持续深化", Screens.title(list, 21));
		assertEquals("食品行业：区域合作持续深化", Screens.title(list, 25));

		Screens.scrollToEnd(list);
		// An empty page only shows a toast, and the row count stays at 25.
		Screens.awaitToast("没有更多数据");
		assertEquals(25, Screens.rows(list));
	}

	/** Drags the list down by its whole height, well past the header, and holds it there. */
	private static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moving by the list's whole height pulls the header by height / 3, since
		// PullToRefreshListView divides by RATIO 3. For any list taller than three header heights
		// that passes the header, so the state becomes RELEASE_TO_REFRESH.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 10 + list.getHeight(), 0));
		// Idling lets the new padding lay out so the header's height can be read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a pulled list go, and scrolls it down at once, before any answer arrives. */
	private static void release(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10 + list.getHeight(), 0));
		// scrollListBy moves by pixels, here a whole screen, so the header leaves the view while
		// the load runs.
		list.scrollListBy(list.getHeight());
	}

	/** Waits for the refresh to end: the header shows the update time and hides again. */
	private static void awaitRefreshClosed(ListView list) throws InterruptedException {
		TextView lastUpdated = (TextView) list.findViewById(R.id.head_lastUpdatedTextView);
		// The text stays empty until onRefreshComplete sets it, so any text means the refresh has
		// finished.
		Start.idleUntil(() -> lastUpdated.getText().length() > 0);
		// One more idle lets the DONE padding lay out before the header height is measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lastUpdated.getText().toString().startsWith("最近更新："));
		assertEquals("after the refresh the header hides again", 0, list.getChildAt(0).getHeight());
	}

	@Test
	public void pullingPastTheHeaderReloadsTheFirstPage() throws Exception {
		ListView list = firstTabLoaded();
		View header = list.getChildAt(0);
		// DONE pads the top by minus the header height, which leaves it zero pixels high.
		assertEquals("at rest the header takes no height", 0, header.getHeight());
		pullDown(list);
		assertTrue("pulled, the header shows", header.getHeight() > 0);
		release(list);

		awaitRefreshClosed(list);
		assertEquals(20, Screens.rows(list));
		assertEquals("会展行业：市场规模稳步增长", Screens.title(list, 1));
	}

	@Test
	public void eachListTabLoadsAPageOnceAndClosesAFailedRefresh() throws Exception {
		Activity main = Start.launch();
		ListView dynamic = Screens.openTab(main, R.id.main_footbar_tweet, R.id.frame_listview_news_three);
		Start.idleUntil(() -> Screens.rows(dynamic) > 0);
		// The third tab has 4 rows; scrolling to its end brings the no-more-data toast, the one
		// toast counted at the end.
		assertEquals(4, Screens.rows(dynamic));
		Screens.scrollToEnd(dynamic);
		Screens.awaitToast("没有更多数据");

		// The news server now answers every call with an error page.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", exchange -> {
			byte[] page = "<html>500 Internal Server Error</html>".getBytes();
			exchange.sendResponseHeaders(500, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		failing.start();
		// Requests made from here on go to the failing server.
		System.setProperty("newsfeed.host", "http://127.0.0.1:" + failing.getAddress().getPort());
		try {
			for (int[] tab : new int[][] { { R.id.main_footbar_tweet, R.id.frame_listview_news_three },
					{ R.id.main_footbar_news, R.id.frame_listview_news_one } }) {
				// A pull starts at the top of the list.
				ListView list = Screens.openTab(main, tab[0], tab[1]);
				// A pull is recorded only while the header is the first visible item, hence the
				// jump to position 0.
				list.setSelection(0);
				shadowOf(Looper.getMainLooper()).idle();
				pullDown(list);
				release(list);
				awaitRefreshClosed(list);
				// A failed refresh leaves no rows, yet the header still closes.
				assertEquals(0, Screens.rows(list));
			}
		} finally {
			// Stopped in finally so the port is freed even if an assertion fails.
			failing.stop(0);
		}
		// The failed refreshes show no toast of their own, so the count is still the earlier one.
		assertEquals("the end of the list was asked for once", 1, ShadowToast.shownToastCount());
	}

	@Test
	public void offlineTheTabsToastListNothingAndCloseTheirDialogAndRefresh() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Called before launch so the very first load already sees no network.
		Screens.goOffline();
		Activity main = Start.launch();
		Activity tab = Start.currentTab(main);
		ListView first = (ListView) tab.findViewById(R.id.frame_listview_news_one);
		Screens.awaitToast(app.getString(R.string.network_not_connected));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Screens.rows(first));
		// The load dialog is read straight from the tab to show it was dismissed after the offline
		// toast.
		assertFalse(((ExhibitionExpress) tab).loadProgress.isShowing());
		pullDown(first);
		release(first);
		// Offline, the refresh must still end through onRefreshComplete, or the header would stay
		// in REFRESHING.
		awaitRefreshClosed(first);

		ListView dynamic = Screens.openTab(main, R.id.main_footbar_tweet, R.id.frame_listview_news_three);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((LordanixDynamic) Start.currentTab(main)).loadProgress.isShowing());
		pullDown(dynamic);
		release(dynamic);
		awaitRefreshClosed(dynamic);
	}
}
