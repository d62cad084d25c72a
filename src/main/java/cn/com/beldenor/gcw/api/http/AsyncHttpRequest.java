package cn.com.beldenor.gcw.api.http;

import android.content.Context;
import android.os.Looper;

import com.a.a.a.aa;
import com.a.a.a.af;
import com.a.a.a.f;
import com.a.a.a.w;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpRequest extends af {
	@Override
	protected w a(DefaultHttpClient client, 
			HttpContext httpContext,
			HttpUriRequest uriRequest, 
			String contentType, 
			aa responseHandler, 
			Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		responseHandler.a(true);
		responseHandler.a(uriRequest.getAllHeaders());
		responseHandler.a(uriRequest.getURI());

		f request = b(client, httpContext,
				uriRequest, contentType, responseHandler, context);
		boolean isSyncRequest = Looper.myLooper() == null ? false : true;
		
		w asyncHandle;
		
		if (isSyncRequest) {
			a().submit(request);
			asyncHandle = new w(request);
		} else {
			request.run();
			asyncHandle = new w(null);
		}

		return asyncHandle;
	}
}
