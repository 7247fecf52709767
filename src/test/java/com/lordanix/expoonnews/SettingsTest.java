package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanix.expoonnews.ui.AboutLordanix;
import com.lordanix.expoonnews.ui.AboutSoftware;
import com.lordanix.expoonnews.ui.ContactUSActivity;
import com.lordanix.expoonnews.ui.LordanixWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Activity settings;

	/** Opens the 设置 tab of the main frame. */
	@Before
	public void openSettings() throws Exception {
		Start.host();
		Activity main = Start.launch();
		main.findViewById(R.id.main_footbar_active).performClick();
		settings = Start.currentTab(main);
	}

	@Test
	public void contactUsListsFiveContactsAndTheWeiboRowsOpenTheWebView() {
		settings.findViewById(R.id.contact_us).performClick();
		ContactUSActivity contact = Screens.started(ContactUSActivity.class);
		ListView list = (ListView) contact.findViewById(R.id.contact_listview);
		assertEquals(5, list.getAdapter().getCount());
		String[] titles = { "新浪微博", "腾讯微博", "联系电话", "电子信箱", "公司地址" };
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.contact_us_item_title)).getText());
			assertTrue(((ImageView) row.findViewById(R.id.contact_us_imageView)).getDrawable() != null);
		}

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		LordanixWebviewActivity web = Screens.started(LordanixWebviewActivity.class);
		assertEquals("http://t.qq.com/example-news", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		web.findViewById(R.id.webview_back).performClick();
		assertTrue(web.isFinishing());

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		contact.findViewById(R.id.about_callus_back).performClick();
		assertTrue(contact.isFinishing());
	}

	@Test
	public void theAboutScreensOpenAndClose() {
		settings.findViewById(R.id.about_lordanix).performClick();
		AboutLordanix company = Screens.started(AboutLordanix.class);
		assertTrue(Screens.shows(company, company.getString(R.string.lordanix_introduce_one)));
		assertTrue(Screens.shows(company, company.getString(R.string.lordanix_introduce_two)));
		company.findViewById(R.id.about_lordanix_back).performClick();
		assertTrue(company.isFinishing());

		settings.findViewById(R.id.about_software).performClick();
		AboutSoftware software = Screens.started(AboutSoftware.class);
		assertTrue(Screens.shows(software, "ExpoonNews"));
		assertTrue(Screens.shows(software, "版本 1.0"));
		software.findViewById(R.id.about_sofeware_back).performClick();
		assertTrue(software.isFinishing());
	}
}
