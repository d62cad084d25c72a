/*
 * Replaces the client's request dispatch. It adds the Content-Type header when one is given and
 * forces the response handler into synchronous mode. It then either queues the request on the
 * client's thread pool, when the calling thread has a Looper, or runs it inline when it has none.
 */
package cn.com.beldenor.gcw.api.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class AsyncHttpRequest extends AsyncHttpClient {
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, 
			HttpContext httpContext,
			HttpUriRequest uriRequest, 
			String contentType, 
			ResponseHandlerInterface responseHandler, 
			Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		// Forced here as well as in AbstractAsyncHandler, so any handler passed in calls back
		// directly on the thread that runs the request.
		responseHandler.setUseSynchronousMode(true);
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());

		com.loopj.android.http.AsyncHttpRequest request = newAsyncHttpRequest(client, httpContext,
				uriRequest, contentType, responseHandler, context);
		// A thread without a Looper cannot receive Handler messages, so the request runs on it
		// directly and blocks until it completes.
		boolean hasLooper = Looper.myLooper() != null;
		
		RequestHandle asyncHandle;
		
		if (hasLooper) {
			getThreadPool().submit(request);
			asyncHandle = new RequestHandle(request);
		} else {
			request.run();
			// The handle wraps no request because the request has already finished by this point.
			asyncHandle = new RequestHandle(null);
		}

		return asyncHandle;
	}
}
