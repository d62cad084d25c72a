/*
 * Adapts any ResponseListener to the message-based AsyncResultHandler: each dispatched callback is
 * passed on to the delegate, and a null delegate swallows them. Retry, progress, start, finish and
 * cancel first run the base implementations, which only log. Success and failure go straight to
 * the delegate, because the base class leaves them abstract. The delegate is called on whichever
 * thread the base constructor chose.
 */
package cn.com.beldenor.gcw.api.http;

import cz.msebera.android.httpclient.Header;

public class ForwardingResultHandler extends AsyncResultHandler {
	private ResponseListener delegate;

	public ForwardingResultHandler(ResponseListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onRetry(int requestId, int retryNo) {
		super.onRetry(requestId, retryNo);
		if (delegate != null) {
			delegate.onRetry(requestId, retryNo);
		}
	}

	@Override
	public void onSuccess(int requestId, int statusCode, Header[] headers,
			HandlerResult response) {
		if (delegate != null) {
			delegate.onSuccess(requestId, statusCode, headers, response);
		}
	}

	@Override
	public void onFailure(int requestId, int statusCode, Header[] headers,
			HandlerResult response, Throwable e) {
		if (delegate != null) {
			delegate.onFailure(requestId, statusCode, headers, response, e);
		}
	}

	@Override
	public void onProgress(int requestId, long bytesWritten, long totalSize) {
		super.onProgress(requestId, bytesWritten, totalSize);
		if (delegate != null) {
			delegate.onProgress(requestId, bytesWritten, totalSize);
		}
	}

	@Override
	public void onStart(int requestId) {
		super.onStart(requestId);
		if (delegate != null) {
			delegate.onStart(requestId);
		}
	}

	@Override
	public void onFinish(int requestId) {
		super.onFinish(requestId);
		if (delegate != null) {
			delegate.onFinish(requestId);
		}
	}

	@Override
	public void onCancel(int requestId) {
		super.onCancel(requestId);
		if (delegate != null) {
			delegate.onCancel(requestId);
		}
	}
}
