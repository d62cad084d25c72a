/*
 * Static facade over one shared AsyncHttpRequest client, so GET and POST calls made here share its
 * timeout and its Looper-based rule for running requests inline or on the pool.
 */
package cn.com.beldenor.gcw.api.http;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.protocol.HTTP;

public class HttpRequests {
	private static AsyncHttpRequest client = new AsyncHttpRequest();
	private static PersistentCookieStore cookieStore = null;
	private static String charset = HTTP.UTF_8;

	static {
		// 15000 ms timeout, set once when the class loads and applied to every request through
		// this client.
		client.setTimeout(15000);
	}

	public static RequestHandle get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return client.get(url, params, responseHandler);
	}

	public static RequestHandle post(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		return client.post(url, params, responseHandler);
	}
}
