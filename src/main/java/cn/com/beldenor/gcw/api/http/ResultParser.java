package cn.com.beldenor.gcw.api.http;

import cz.msebera.android.httpclient.Header;

/**
 * Interface to allow parsing objects from the response body.
 */
public interface ResultParser {

	/**
	 * Parses the response body for successful requests.
	 * 
	 * @return the parsed result, must not be null
	 */
	HandlerResult parseResponse(final int statusCode, final Header[] headers,
			final String response);

	/**
	 * Parses the response body for failed requests.
	 * 
	 * @return the parsed result, must not be null
	 */
	HandlerResult parseFailure(final int statusCode, final Header[] headers,
			final String response, final Throwable error);
}
