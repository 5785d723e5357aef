/*
 * Logs in through the login screen and checks the toast, the login flag, the stored name and
 * username, and the return to the main screen. Then a wrong password, an empty password and an
 * unreachable server are tried, each expecting its own message.
 */
package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.acy.ActivityMain;
import cn.dalvorix.android.lghz.tool.JudgeUtil;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import org.junit.Test;

public class LoginTest extends Host {

	@Test
	public void rightPasswordStoresTheAccountAndReturnsHome() throws Exception {
		ActivityLogin login = logIn("20140101", "lghz2014");
		assertEquals("登录成功", toast());
		assertTrue(JudgeUtil.isLogin(login));
		assertEquals("李明", SharedPreferencesUtil.getStringFromSf(login, "cache_data", "name"));
		assertEquals("20140101", SharedPreferencesUtil.getStringFromSf(login, "cache_data", "username"));
		assertEquals(ActivityMain.class.getName(), nextStarted(login));
		// The login screen finishes itself as it starts the main screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void refusedEmptyAndFailedLoginsEachSaySo() throws Exception {
		// The server answers the wrong password, and the account stays logged out.
		ActivityLogin login = logIn("20140101", "wrong");
		assertEquals("登录失败,请检查用户名或密码", toast());
		assertFalse(JudgeUtil.isLogin(login));

		// The empty password is refused with its own message; logIn still waits for that toast.
		logIn("20140101", "");
		assertEquals("用户名或密码为空", toast());

		// From here every request is refused, so this login must fail with the network message
		// even with the right password.
		pointAtClosedPort();
		login = logIn("20140101", "lghz2014");
		assertEquals("网络不好，请稍后再试", toast());
		assertFalse(JudgeUtil.isLogin(login));
	}
}
