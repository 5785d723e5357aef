/*
 * Sends every GET through one static AsyncHttpClient. The proxy is read from the system properties
 * on each call, and Host.pointAt sets those properties in the tests, so a change takes effect on
 * the next request.
 */
package cn.dalvorix.android.lghz.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 所有网络请求共用一个客户端
 *
 */
public class AsyncRequest {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// 设置了 http.proxyHost/http.proxyPort 时经代理发送
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null) {
			// The port defaults to 80 when only the host is set; a non-numeric port throws
			// NumberFormatException before the request is sent. The proxy stays set on the shared
			// client for later calls.
			client.setProxy(proxyHost,
					Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		client.get(url, params, responseHandler);
	}
}
