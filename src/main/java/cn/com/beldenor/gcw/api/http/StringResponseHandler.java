package cn.com.beldenor.gcw.api.http;

import java.io.UnsupportedEncodingException;

import cn.com.beldenor.gcw.util.DebugLog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.protocol.HTTP;

/**
 * Decodes the raw body, UTF-8 by default, and hands the string to the abstract overloads.
 */
public abstract class StringResponseHandler extends AbstractAsyncHandler {
	public StringResponseHandler() {
		this(HTTP.UTF_8);
	}
	
	public StringResponseHandler(String charset) {
		setCharset(charset);
	}

	/**
	 * Decoding bytes into a string, don't forget that we may got an empty
	 * response.
	 */
	public static String decodeBytes(final byte[] responseBytes, final String encoding) {
		String responseString = null;
		// A null body yields null and an empty one an empty string; an unknown encoding is logged
		// and also yields null.
		if (responseBytes != null) {
			try {
				responseString = new String(responseBytes, encoding);
			} catch (UnsupportedEncodingException e) {
				DebugLog.logError("LineStringResponseHandler",
						"Encoding response into string failed:" + e.toString());
			}
		}
		return responseString;
	}

	/**
	 * Decodes the raw body and passes it to onSuccess(statusCode, headers, String)
	 */
	@Override
	public void onSuccess(final int statusCode,
			final Header[] headers,
			final byte[] responseBytes) {
		// The charset is read for each response, so a later setCharset applies to later responses.
		String responseString = decodeBytes(responseBytes, getCharset());
		onSuccess(statusCode, headers, responseString);
	}

	/**
	 * Decodes the raw body and passes it to onFailure(statusCode, headers, String, Throwable)
	 */
	@Override
	public void onFailure(final int statusCode,
			final Header[] headers,
			final byte[] responseBytes, final Throwable e) {
		String responseString = decodeBytes(responseBytes, getCharset());
		onFailure(statusCode, headers, responseString, e);
	}

	/**
	 * Receives the decoded response body of a successful request
	 */
	public abstract void onSuccess(int statusCode, Header[] headers, String response);

	/**
	 * Receives the decoded response body of a failed request
	 */
	public abstract void onFailure(int statusCode, Header[] headers, String response, Throwable error);
}
