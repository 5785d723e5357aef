package cn.dalvorix.android.lghz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** What the tests and the start share: the proxy setting and waiting on the main looper. */
public class Host {

	/** Points AsyncRequest at a closed local port, so that every request fails at once. */
	public static void pointAtClosedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
