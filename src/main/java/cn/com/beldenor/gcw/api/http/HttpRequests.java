package cn.com.beldenor.gcw.api.http;

import com.a.a.a.aa;
import com.a.a.a.u_2;
import com.a.a.a.w;
import com.a.a.a.x;

import org.apache.http.protocol.HTTP;

public class HttpRequests {
	private static AsyncHttpRequest client = new AsyncHttpRequest();
	private static u_2 cookieStore = null;
	private static String charset = HTTP.UTF_8;

	static {
		client.a(15000);
	}

	public static w get(String url, x params,
			aa responseHandler) {
		return client.a(url, params, responseHandler);
	}

	public static w post(String url, x params,
			aa responseHandler) {
		return client.b(url, params, responseHandler);
	}
}
