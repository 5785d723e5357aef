/*
 * Checks the home tab of ActivityMain. It covers the weather fetched at launch and its cached
 * string, the update button fetching again after the server data changes, the homework shortcut
 * loading Config.butter_url, and the settings tab replacing the main screen.
 */
package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvorix.android.lghz.acy.ActivityButter;
import cn.dalvorix.android.lghz.acy.ActivityMain;
import cn.dalvorix.android.lghz.acy.ActivitySetting;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.base.MyApplication;
import cn.dalvorix.android.lghz.frt.MainContentFragment;
import cn.dalvorix.android.lghz.sqlite.BusLine;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends Host {

	/**
	 * Gives the drawable resource an ImageView's drawable was created from, so icons compare
	 * against R.drawable constants.
	 */
	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheHomeScreenWithTheWeatherAndFetchesItAgainOnUpdate() throws Exception {
		ActivityMain activity = home();
		// Robolectric builds the application class declared for the app, so MyApplication's setup
		// has run.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// No bus lines are stored in a fresh run.
		assertEquals(0, BusLine.getAll().size());
		// showFragment(0) in onCreate puts the home page into fl_main_content.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_main_content) instanceof MainContentFragment);
		final TextView temp = (TextView) activity.findViewById(R.id.tv_weather_temp);
		// The weather arrives asynchronously; the test waits until the temperature text is
		// non-empty.
		assertTrue(waitFor(() -> temp.length() > 0));
		assertEquals("12℃", temp.getText().toString());
		assertEquals("08:30更新", ((TextView) activity.findViewById(R.id.tv_weather_time)).getText().toString());
		assertEquals("15℃~3℃\n今天", ((TextView) activity.findViewById(R.id.tv_weather_tv1)).getText().toString());
		assertEquals(R.drawable.qing, icon((ImageView) activity.findViewById(R.id.tv_weather_icon)));
		assertEquals(R.drawable.yu, icon((ImageView) activity.findViewById(R.id.iv_weather_icon2)));
		assertEquals(R.drawable.xue, icon((ImageView) activity.findViewById(R.id.iv_weather_icon3)));
		assertEquals(R.drawable.yin, icon((ImageView) activity.findViewById(R.id.iv_weather_icon4)));
		// The cached string begins with the update time, temperature and condition, separated by
		// question marks.
		assertTrue(SharedPreferencesUtil.getStringFromSf(activity, "cache_data", "weatherinfo").startsWith("08:30?12?晴?"));

		// Changes the served temperature, so -3℃ can appear only if the update button sends a new
		// request.
		server.data.getJSONObject("weather").getJSONObject("101010100").getJSONObject("realtime").put("temp", "-3");
		activity.findViewById(R.id.tv_update_weather).performClick();
		assertTrue(waitFor(() -> temp.getText().toString().equals("-3℃")));
	}

	@Test
	public void homeworkShortcutLoadsTheHomeworkPage() throws Exception {
		ActivityMain activity = home();
		ActivityButter butter = open(activity, R.id.tv_deal_account);
		// ActivityButter loads the URL in onCreate, and the WebView shadow records the last URL
		// loaded.
		assertEquals(Config.butter_url, shadowOf((WebView) butter.findViewById(R.id.wv_butter)).getLastLoadedUrl());
	}

	@Test
	public void settingsTabOpensTheSettings() throws Exception {
		ActivityMain activity = home();
		assertTrue(open(activity, R.id.tv_tab_setting) instanceof ActivitySetting);
		// forwardFinish finished the main screen as it opened settings.
		assertTrue(activity.isFinishing());
	}
}
