/*
 * Drives the launched main frame: switching footer tabs and checking the head title, the hosted
 * activity class and the first row of each list, then the back key's two-press exit. Each test
 * gets a fresh frame from Start.host and Start.launch. Tab clicks go through Screens.openTab, and
 * waits go through Start.idleUntil, which pumps the main looper where the list answers arrive.
 */
package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordanix.expoonnews.ui.ExhibitionExpress;
import com.lordanix.expoonnews.ui.IndustryInformation;
import com.lordanix.expoonnews.ui.LordanixDynamic;
import com.lordanix.expoonnews.ui.LordanixSetting;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
	private Activity main;

	@Before
	public void launch() throws Exception {
		Start.host();
		main = Start.launch();
	}

	private String headTitle() {
		return ((TextView) main.findViewById(R.id.main_head_title)).getText().toString();
	}

	/** Clicks a footer tab and waits for the first row of its list. */
	private ListView openTab(int tab, int listId) throws InterruptedException {
		ListView list = Screens.openTab(main, tab, listId);
		// Lists load on a worker, so the looper runs until the answer is bound.
		Start.idleUntil(() -> Screens.rows(list) > 0);
		return list;
	}

	@Test
	public void firstTabOpensCheckedAndEachTabShowsItsScreen() throws Exception {
		// The frame opens on the first tab, whose title and checked button are set without any
		// click.
		assertEquals("行业资讯", headTitle());
		assertTrue(((RadioButton) main.findViewById(R.id.main_footbar_news)).isChecked());
		assertTrue(Start.currentTab(main) instanceof IndustryInformation);

		ListView express = openTab(R.id.main_footbar_question, R.id.frame_listview_news_two);
		assertEquals("展会速递", headTitle());
		assertTrue(Start.currentTab(main) instanceof ExhibitionExpress);
		assertEquals("国际家具展下月开幕", Screens.title(express, 1));

		ListView dynamic = openTab(R.id.main_footbar_tweet, R.id.frame_listview_news_three);
		assertEquals("网展动态", headTitle());
		assertTrue(Start.currentTab(main) instanceof LordanixDynamic);
		assertEquals("网展平台上线新版本", Screens.title(dynamic, 1));

		main.findViewById(R.id.main_footbar_active).performClick();
		assertEquals("设置", headTitle());
		assertTrue(Start.currentTab(main) instanceof LordanixSetting);
		// The search button is hidden but keeps its place on the settings tab.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_head_search).getVisibility());

		// The first tab comes back as it was left, its list still loaded.
		main.findViewById(R.id.main_footbar_news).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_head_search).getVisibility());
		// 20 is a full first page, so the count shows the tab's list kept its loaded rows on
		// return.
		assertEquals(20, Screens.rows((ListView) Start.currentTab(main).findViewById(R.id.frame_listview_news_one)));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows a hint toast; the activity stays.
		assertTrue(main.dispatchKeyEvent(back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());

		// The second press ends the process: a security manager turns System.exit into an exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the test can check that the exit code is 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests run without this manager.
			System.setSecurityManager(null);
		}
		// finish was called before the exit attempt, so the activity is finishing even though the
		// exit was blocked.
		assertTrue(main.isFinishing());
	}
}
