package cn.com.beldenor.gcw.api.http;

import cz.msebera.android.httpclient.Header;

/**
 * A screen's line to ApiClient: every answer reaches the screen on the main thread as
 * onRequestSuccess or onRequestError with the request's id, until cancel().
 */
public class ApiRequest extends AsyncResultHandler {

	/** The screen's side; BaseActivity and BaseFragment implement it with empty defaults. */
	public interface Listener {
		void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response);

		void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse response, Throwable error);
	}

	private final Listener listener;

	/**
	 * The listener is called for every answer, so it must not be null.
	 */
	public ApiRequest(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int requestId, int statusCode, Header[] headers, HandlerResult response) {
		// The cast holds because ApiResponseHandler only ever gives an ApiResponse.
		listener.onRequestSuccess(requestId, statusCode, headers, (ApiResponse) response);
	}

	@Override
	public void onFailure(int requestId, int statusCode, Header[] headers, HandlerResult response, Throwable e) {
		// For ApiClient requests the response here holds no data, since parseFailure returns an
		// empty one.
		listener.onRequestError(requestId, statusCode, headers, (ApiResponse) response, e);
	}
}
