package com.lordanix.expoonnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;

import java.util.function.BooleanSupplier;

import newsfeed.NewsFeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app under Robolectric, its host here. It starts the news server stand-in
 * (stubs/newsfeed), points ApiClient at it, launches the manifest's launcher activity and prints
 * what the first screen shows. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Starts the stand-in and points the newsfeed.host setting at it. Also fills the host's gaps:
	 * for ActivityGroup, with this sandbox flag on, Robolectric can't launch an embedded activity;
	 * and a phone's touch screen starts in touch mode, where Robolectric's windows do not.
	 */
	public static void host() throws Exception {
		System.setProperty("newsfeed.host", NewsFeedServer.start());
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Launches the manifest's launcher activity, as a device's launcher would. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	/** The activity that the main frame shows in its container. */
	public static Activity currentTab(Activity main) {
		return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper, where the workers' answers arrive, until done holds (10 s at most). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		host();
		Activity main = launch();
		final ListView list = (ListView) currentTab(main).findViewById(R.id.frame_listview_news_one);
		idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

		System.out.println("== " + ((TextView) main.findViewById(R.id.main_head_title)).getText());
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_footbar_news).getParent();
		StringBuilder labels = new StringBuilder("tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			labels.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
		}
		System.out.println(labels);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof LordanixSumaryInfo) {
				LordanixSumaryInfo news = (LordanixSumaryInfo) rows.getItem(i);
				System.out.println(news.getNews_title() + " | " + news.getNews_summary());
			}
		}
	}
}
