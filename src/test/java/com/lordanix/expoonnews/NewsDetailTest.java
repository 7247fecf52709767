/*
 * Opens NewsDetail in two ways: by tapping a row in the first tab, and directly with an Intent for
 * an id the server lacks. The first test checks the loading dialog, then the title, time and HTML
 * body filled in once the worker's answer arrives, then the back control. The second checks the
 * not-found toast, a dismissed dialog, and that the screen stays open.
 */
package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanix.expoonnews.ui.NewsDetail;
import com.lordanix.expoonnews.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	@Before
	public void host() throws Exception {
		Start.host();
	}

	private static String text(NewsDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedRowOpensItsTitleTimeAndContent() throws Exception {
		ListView list = (ListView) Start.currentTab(Start.launch()).findViewById(R.id.frame_listview_news_one);
		Start.idleUntil(() -> Screens.rows(list) > 0);
		// Taps the row at adapter position 2, passing that position as its id too.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

		NewsDetail detail = Screens.started(NewsDetail.class);
		// The loading dialog was shown, and goes once the detail has arrived.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		// handleMessage dismisses the dialog before filling the views, so a hidden dialog means
		// the answer has been applied.
		Start.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("展台行业：市场规模稳步增长", text(detail, R.id.news_detail_title));
		assertEquals("2013-05-02 09:01", text(detail, R.id.news_detail_date));
		WebView content = (WebView) detail.findViewById(R.id.news_detail_webview);
		// Robolectric records the last loadDataWithBaseURL call, so the HTML given to the WebView
		// can be checked without rendering.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data
				.startsWith("<p>展台行业近期动态，市场规模稳步增长"));

		detail.findViewById(R.id.news_detail_home).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void anItemTheServerLacksShowsTheMessageAndStaysUp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class)
				.putExtra(NewsDetail.EXTRA_NEWS_TYPE, 1).putExtra(NewsDetail.EXTRA_NEWS_ID, "999");
		NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
		Screens.awaitToast(detail.getString(R.string.msg_load_is_null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A missing item only shows a toast; nothing finishes the activity.
		assertFalse(detail.isFinishing());
	}
}
