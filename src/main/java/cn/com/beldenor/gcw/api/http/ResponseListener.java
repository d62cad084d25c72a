/*
 * Callback contract for request events; every method receives the request id given to the handler
 * at construction, so one listener can serve several requests at once.
 */
package cn.com.beldenor.gcw.api.http;

import cz.msebera.android.httpclient.Header;

public interface ResponseListener {
	public void onRetry(int requestId, int retryNo);
	
	public void onSuccess(int requestId, int statusCode, Header[] headers,
			HandlerResult response);

	public void onFailure(int requestId, int statusCode, Header[] headers,
			HandlerResult response, Throwable e);

	public void onProgress(int requestId, long bytesWritten, long totalSize);

	public void onStart(int requestId);

	public void onFinish(int requestId);

	public void onCancel(int requestId);
}
