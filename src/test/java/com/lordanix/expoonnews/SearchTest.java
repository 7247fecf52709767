package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanix.expoonnews.ui.NewsDetail;
import com.lordanix.expoonnews.ui.Search;
import com.lordanix.expoonnews.ui.text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static final int[] LABELS = { R.id.lable1, R.id.lable2, R.id.lable3, R.id.lable4,
			R.id.lable5, R.id.lable6, R.id.lable7, R.id.lable8, R.id.lable9, R.id.lable10,
			R.id.lable11, R.id.lable12, R.id.lable13 };

	private Search search;
	private ListView results;

	/** Opens Search from the main frame's header and waits for its hot words. */
	@Before
	public void openSearch() throws Exception {
		Start.host();
		Start.launch().findViewById(R.id.main_head_search).performClick();
		search = Screens.started(Search.class);
		results = (ListView) search.findViewById(R.id.search_listview);
		Start.idleUntil(() -> label(13).length() > 0);
	}

	private String label(int n) {
		return ((Button) search.findViewById(LABELS[n - 1])).getText().toString();
	}

	private void type(String keyword) {
		((EditText) search.findViewById(R.id.search_editer)).setText(keyword);
	}

	@Test
	public void theButtonSearchesTheKeywordAndTheEndLoadsTheNextPage() throws Exception {
		assertEquals("会展", label(1));
		assertEquals("汽车", label(12));
		assertEquals("电子", label(13));

		type("行业");
		search.findViewById(R.id.search_btn).performClick();
		Start.idleUntil(() -> Screens.rows(results) > 0);
		assertEquals(20, Screens.rows(results));
		assertEquals(View.GONE, search.findViewById(R.id.label_layout).getVisibility());

		Screens.scrollToEnd(results);
		Start.idleUntil(() -> Screens.rows(results) > 20);
		assertEquals(25, Screens.rows(results));
		assertEquals("食品行业：区域合作持续深化", Screens.title(results, 24));

		// Searching again, the list scrolls before the new results arrive.
		search.findViewById(R.id.search_btn).performClick();
		results.scrollListBy(results.getHeight());
		Start.idleUntil(() -> Screens.rows(results) > 0);
		assertEquals(20, Screens.rows(results));
	}

	@Test
	public void aHotWordSearchesItsTextAndAResultOpensItsDetail() throws Exception {
		search.findViewById(R.id.lable3).performClick();
		Start.idleUntil(() -> Screens.rows(results) > 0);
		assertEquals(2, Screens.rows(results));
		assertEquals("物流行业：市场规模稳步增长", Screens.title(results, 0));

		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		NewsDetail detail = Screens.started(NewsDetail.class);
		TextView title = (TextView) detail.findViewById(R.id.news_detail_title);
		Start.idleUntil(() -> title.getText().length() > 0);
		assertEquals("物流行业：市场规模稳步增长", title.getText().toString());

		search.findViewById(R.id.search_back).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void anEmptyKeywordAndAKeywordWithoutMatchesToast() throws Exception {
		search.findViewById(R.id.search_btn).performClick();
		Screens.awaitToast("请输入搜索内容");

		type("没有这个词");
		View editer = search.findViewById(R.id.search_editer);
		editer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		editer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Screens.awaitToast("未搜到相关资讯");
		assertEquals(0, Screens.rows(results));
	}

	@Test
	public void offlineASearchAndTheHotWordsToastAndCloseTheDialog() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Screens.goOffline();
		type("行业");
		search.findViewById(R.id.search_btn).performClick();
		Screens.awaitToast(app.getString(R.string.network_not_connected));
		assertFalse(search.loadProgress.isShowing());

		Search opened = Robolectric.buildActivity(Search.class).setup().get();
		Screens.awaitToast(app.getString(R.string.network_not_connected));
		assertFalse(opened.loadProgress.isShowing());
	}

	@Test
	public void searchReportsItsResumeToAnalytics() throws Exception {
		// The real MobclickAgent, with no app key in the manifest, says so in its log on resume.
		Start.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> String.valueOf(log.msg).contains("UMENG_APPKEY")));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> String.valueOf(log.msg).contains("UMENG_APPKEY")));
	}

	@Test
	public void theTextScreenShowsTheHotWordButtons() {
		Activity screen = Robolectric.buildActivity(text.class).setup().get();
		for (int id : LABELS) {
			assertNotNull(screen.findViewById(id));
		}
	}
}
