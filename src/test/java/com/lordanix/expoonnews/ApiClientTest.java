/*
 * Calls ApiClient directly against the local news server that Start.host starts before each test.
 * One test fetches a list page and decodes the first item's picture, expecting an 80 by 60 bitmap.
 * The other expects a keyword containing a space to fail as AppException rather than return a
 * list.
 */
package com.lordanix.expoonnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import com.lordanix.expoonnews.api.ApiClient;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/**
	 * Runs before each test, so the newsfeed.host property points at a running server.
	 */
	@Before
	public void host() throws Exception {
		Start.host();
	}

	@Test
	public void theNetBitmapIsThePictureAtAnItemsPicUrl() throws Exception {
		LordanixSumaryInfo news = ApiClient.getNewsList(2, 1).getNewslist().get(0);
		Bitmap picture = ApiClient.getNetBitmap(news.getPic_url());
		assertEquals(80, picture.getWidth());
		assertEquals(60, picture.getHeight());
	}

	@Test
	public void aKeywordThatCannotGoInTheUrlFailsAsANetworkError() {
		assertThrows(AppException.class, () -> ApiClient.getSearchNewsList("展会 速递", 1));
	}
}
