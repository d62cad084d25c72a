/*
 * Base loopj handler in synchronous mode, so callbacks run on the thread executing the request.
 */
package cn.com.beldenor.gcw.api.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class AbstractAsyncHandler extends AsyncHttpResponseHandler {
	public AbstractAsyncHandler() {
		setUseSynchronousMode(true);
	}
}
