/*
 * Drives ActivitySetting through several flows. It covers the exit row with and without a login
 * and the advice form reaching the server. It also covers the update check through the three
 * outcomes of CheckUpdate, and the about and introduction screens opened from their rows.
 */
package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import cn.dalvorix.android.lghz.acy.ActivityAboutUs;
import cn.dalvorix.android.lghz.acy.ActivityAdvice;
import cn.dalvorix.android.lghz.acy.ActivityIntroduce;
import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.acy.ActivitySetting;
import cn.dalvorix.android.lghz.tool.JudgeUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen and what each of its rows opens. */
public class SettingTest extends Host {

	/**
	 * A new settings screen, run through resume, on every call.
	 */
	private static ActivitySetting settings() {
		return Robolectric.buildActivity(ActivitySetting.class).setup().get();
	}

	@Test
	public void exitLogsOutAndOpensTheLoginOrSaysNobodyIsLoggedIn() throws Exception {
		ActivitySetting setting = settings();
		setting.findViewById(R.id.tv_exit_app).performClick();
		// With nobody logged in, exit only reports it.
		assertEquals("当前没有登录，请先登录", toast());

		// logIn uses its own screen, but the login is stored in shared preferences, so this
		// settings screen sees it.
		logIn("20140101", "lghz2014");
		setting.findViewById(R.id.tv_exit_app).performClick();
		assertEquals("清除当前账户信息成功", toast());
		assertFalse(JudgeUtil.isLogin(setting));
		assertEquals(ActivityLogin.class.getName(), nextStarted(setting));
	}

	@Test
	public void adviceIsSentAndTheFieldsCleared() throws Exception {
		ActivityAdvice advice = open(settings(), R.id.tv_advice);
		type(advice, R.id.et_advice_number, "13800000000");
		advice.findViewById(R.id.btn_advice_post).performClick();
		// Only the number is filled, so the empty content is refused before any request.
		assertEquals("注意哦，内容不能为空吧", toast());

		// The & checks that the text reaches the server intact; server.advice holds number and
		// content in that order.
		type(advice, R.id.et_advice_content, "希望增加 & 查询考场的功能");
		advice.findViewById(R.id.btn_advice_post).performClick();
		assertTrue(waitFor(() -> "感谢您的建议，我们会做的更好".equals(toast())));
		assertArrayEquals(new String[] { "13800000000", "希望增加 & 查询考场的功能" }, server.advice.get(0));
		// The content field is emptied after a successful send.
		assertEquals(0, ((TextView) advice.findViewById(R.id.et_advice_content)).length());
	}

	@Test
	public void updateCheckOffersANewerVersionOrSaysItIsTheNewest() throws Exception {
		ActivitySetting setting = settings();
		setting.findViewById(R.id.tv_check_update).performClick();
		// The server's first answer carries a higher code than the installed one, so the dialog
		// appears.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle());
		// The download button starts an ACTION_VIEW intent with the URL from the answer.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://203.0.113.10/lghz/download/app-1.1.apk", download.getDataString());

		JSONArray versions = server.data.getJSONArray("versions");
		// Removing the second entry of versions makes the next answer no newer than the installed
		// code, so the up-to-date toast follows.
		versions.remove(1);
		setting.findViewById(R.id.tv_check_update).performClick();
		assertTrue(waitFor(() -> "已经是最新版本了".equals(toast())));

		// A refused connection takes the failure path and shows the same message as a bad answer.
		pointAtClosedPort();
		setting.findViewById(R.id.tv_check_update).performClick();
		assertTrue(waitFor(() -> "检查更新失败，请稍后再试".equals(toast())));
	}

	@Test
	public void aboutAndIntroductionShowTheirTextAndReturnToTheSettings() throws Exception {
		ActivityAboutUs about = open(settings(), R.id.tv_about_us);
		assertEquals(about.getString(R.string.about_us_content),
				((TextView) about.findViewById(R.id.tv_about_text)).getText().toString());
		// Back goes to settings through forwardFinish.
		about.onBackPressed();
		assertEquals(ActivitySetting.class.getName(), nextStarted(about));

		// The introduction reuses the about layout, so the same text view id now holds the
		// introduction string.
		ActivityIntroduce introduce = open(settings(), R.id.tv_introduce_app);
		assertEquals(introduce.getString(R.string.introduce_content),
				((TextView) introduce.findViewById(R.id.tv_about_text)).getText().toString());
	}
}
