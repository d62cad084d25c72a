/*
 * Bridges loopj's per-request callbacks to an AsyncResultHandler, tagging each forwarded message
 * with the request id fixed at construction. On success or failure it asks the ResultParser
 * methods for a HandlerResult, stamps the id on it and sends it on. Start, retry, progress, finish
 * and cancel are forwarded as they arrive. With a null handler, events are consumed silently.
 */
package cn.com.beldenor.gcw.api.http;

import cz.msebera.android.httpclient.Header;

public abstract class ObjectResponseHandler extends StringResponseHandler implements ResultParser {
	/**
	 * A fresh empty result on each call, so parsers never share a result between requests.
	 */
	public static HandlerResult newResult() {
		return new HandlerResult();
	}
	
	public ObjectResponseHandler(int requestId, AsyncResultHandler handler) {
		this.requestId = requestId;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (handler != null) {
			handler.sendStartMessage(requestId);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
		if (handler != null) {
			handler.sendRetryMessage(requestId, retryNo);
		}
	}
	
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final String response) {
		HandlerResult result = parseResponse(statusCode, headers, response);
		if (result == null) {
			// Parsers must return a result; a null one raises ApiException here instead of sending
			// any success message.
			throw new ApiException("onSuccess result is null");
		} else {
			// Stamped after parsing so the parser does not need to know the id.
			result.setRequestId(requestId);
			if (handler != null) {
				handler.sendSuccessMessage(requestId, statusCode, headers,
						result);
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final String response, final Throwable e) {
		HandlerResult result = parseFailure(statusCode, headers, response, e);
		if (result == null) {
			throw new ApiException("onFailure result is null");
		} else {
			result.setRequestId(requestId);
			if (handler != null) {
				handler.sendFailureMessage(requestId, statusCode, headers,
						result, e);
			}
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		if (handler != null) {
			handler.sendProgressMessage(this.requestId, bytesWritten, totalSize);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (handler != null) {
			handler.sendFinishMessage(requestId);
		}
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
		if (handler != null) {
			handler.sendCancelMessage(requestId);
		}
	}

	private AsyncResultHandler handler;
	private final int requestId;
}
