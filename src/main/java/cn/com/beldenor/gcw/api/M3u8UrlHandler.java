package cn.com.beldenor.gcw.api;

import cn.com.beldenor.gcw.api.http.AsyncResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ParsingResponseHandler;

import com.jaycee.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Turns the JSON body of an m3u8 request into an ApiResponse envelope and reads the url string
 * from its data tree.
 */
class M3u8UrlHandler extends ParsingResponseHandler {
	final VideoApi api;

	M3u8UrlHandler(VideoApi api, int requestId, AsyncResultHandler handler) {
		super(requestId, handler);
		this.api = api;
	}

	@Override
	public HandlerResult parseBody(final int statusCode,
			final Header[] headers, final String body, HandlerResult result) {
		ApiResponse res = JsonUtils.fromJson(body, ApiResponse.class);
		// A null envelope or nonzero status skips this branch, leaving the value null while the
		// result is still returned and delivered through onSuccess.
		if (ResponseChecker.isSuccessful(res)) {
			String url = JsonUtils.getString(res.getData(), "url");
			result.setValue(url);
		}
		return result;
	}
}
