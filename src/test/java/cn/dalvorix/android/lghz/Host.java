/*
 * Base for the Robolectric tests. Before each test it starts a CampusServer from the data file and
 * points AsyncRequest at it through the http.proxyHost and http.proxyPort system properties, and
 * it stops the server after the test. Responses are delivered through the main looper, which
 * Robolectric runs only when idled, so idle and waitFor drive it. The other helpers build screens,
 * log in, and follow the intents a screen starts.
 */
package cn.dalvorix.android.lghz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.acy.ActivityMain;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CampusServer;

/** What the tests and the start share: the stand-in server, the proxy setting and the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * A new server for every test; tests edit server.data and read server.advice.
	 */
	protected CampusServer server;

	@Before
	public void startTheServer() throws Exception {
		server = startServer();
	}

	@After
	public void stopTheServer() {
		server.stop();
	}

	/** Starts the stand-in server and points AsyncRequest at it. */
	public static CampusServer startServer() throws Exception {
		CampusServer server = new CampusServer("stubs/server/data.json");
		pointAt(server.port());
		return server;
	}

	/** Points AsyncRequest at a closed local port, so that every request fails at once. */
	public static void pointAtClosedPort() throws Exception {
		// Port 0 gets a free port from the system; closing the socket leaves nothing listening
		// there.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		pointAt(socket.getLocalPort());
	}

	private static void pointAt(int port) {
		// System properties are global, so this setting holds for every later request until the
		// next call changes it; the next @Before points back at a new server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds with a 20 ms sleep give about ten seconds. The condition is checked after
		// each idle, and the method returns false on timeout so callers can assert it.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call()) {
				return true;
			}
			// Gives the HTTP worker thread time to answer before the next idle.
			Thread.sleep(20);
		}
		return false;
	}

	/** The launcher screen, started as the host starts it. */
	public static ActivityMain home() {
		// setup runs the screen through create, start, resume and visible.
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Fills in the login screen and sends it; returns the screen once the answer is in. */
	public static ActivityLogin logIn(String username, String password) throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.et_login_username, username);
		type(login, R.id.et_login_password, password);
		// Cleared so the wait below sees only this login's toast and not an earlier one.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		// The result is ignored; if no toast comes within ten seconds, the screen is still
		// returned and the callers' own checks fail.
		waitFor(() -> toast() != null);
		return login;
	}

	/** Clicks a view that opens a screen, and starts that screen from the intent it sent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is named by the intent's component; the cast is unchecked, so a T that does
		// not match throws ClassCastException at the caller's assignment.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// The intent is passed on so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The class name of the screen the activity started last. */
	public static String nextStarted(Activity from) {
		// Removes the intent it reads, so a second call sees the next one; with none queued this
		// throws NullPointerException.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
