/*
 * Narrows parsing to one method: for a successful response, parseBody gets the decoded body and a
 * fresh empty HandlerResult to fill and return. Failures are only logged and yield an empty
 * result, so failure listeners always see a null value.
 */
package cn.com.beldenor.gcw.api.http;

import cn.com.beldenor.gcw.util.DebugLog;

import cz.msebera.android.httpclient.Header;

public abstract class ParsingResponseHandler extends ObjectResponseHandler {
	public abstract HandlerResult parseBody(int statusCode, Header[] headers, String response, HandlerResult result);

	public ParsingResponseHandler(int requestId, AsyncResultHandler handler) {
		super(requestId, handler);
	}

	@Override
	public HandlerResult parseResponse(final int statusCode,
			final Header[] headers, final String response) {
		// parseBody must return non-null, or ObjectResponseHandler throws ApiException.
		return parseBody(statusCode, headers, response, newResult());
	}

	@Override
	public HandlerResult parseFailure(final int statusCode,
			final Header[] headers, final String response,
			final Throwable error) {
		DebugLog.logError(
				"HttpRespons",
				"request failure " + statusCode	+ ", response --" + response);
		return newResult();
	}
}
