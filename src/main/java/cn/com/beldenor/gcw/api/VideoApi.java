/*
 * Singleton entry point for the video endpoints. Each method fills RequestParams, starts a GET or
 * POST through HttpRequests, and pairs it with a parsing handler that carries one of the request
 * id constants. Results never come back through the return values; they arrive at the caller's
 * AsyncResultHandler as onSuccess or onFailure, tagged with that id. Each parsing handler leaves
 * the value null when the envelope's status is nonzero.
 */
package cn.com.beldenor.gcw.api;

import android.content.Context;

import cn.com.beldenor.gcw.api.http.AsyncResultHandler;
import cn.com.beldenor.gcw.api.http.HttpRequests;
import cn.com.beldenor.gcw.data.VideoListItem;

import com.loopj.android.http.RequestParams;

public class VideoApi {
	private static VideoApi instance;

	public static VideoApi getInstance(final Context context) {
		if (instance == null) {
			// Only the application context is passed on, so the singleton holds no reference to
			// the caller's own context.
			instance = new VideoApi(context.getApplicationContext());
		}
		return instance;
	}

	private VideoApi(final Context context) {
		
	}

	/**
	 * Creates an empty set of request parameters.
	 * 
	 * @return request parameters
	 */
	public static RequestParams newParams() {
		return new RequestParams();
	}

	public VideoListItem getVideo(final long videoId, final AsyncResultHandler handler) {
		RequestParams params = newParams();
		params.put("id", videoId);

		// On a thread without a Looper, AsyncHttpRequest runs the request inline, so the handler's
		// callbacks have already fired by the time this method returns.
		HttpRequests.get("http://api.service.example/video/get", params, new VideoInfoHandler(this,
				GET_VIDEO, handler));

		// The result is delivered through the handler
		return null;
	}

	public String getM3u8Url(final long videoId, final String m3u8format,
			final AsyncResultHandler handler) {
		RequestParams params = newParams();
		params.put("id", videoId);
		params.put("m3u8format", m3u8format);

		HttpRequests.get("http://api.service.example/video/m3u8", params, new M3u8UrlHandler(this,
				GET_M3U8URL, handler));

		// The result is delivered through the handler
		return null;
	}

	public boolean likeVideo(final long videoId, final boolean like,
			final AsyncResultHandler handler) {
		RequestParams params = newParams();
		params.put("videoid", videoId);
		params.put("like", Boolean.valueOf(like));

		HttpRequests.post("http://api.service.example/comment/likevideo", params, new LikeHandler(this,
				LIKE_VIDEO, handler));

		// Returns true as soon as the request is dispatched; whether the server accepted the like
		// is known only when LikeHandler sets the result value to true.
		return true;
	}

	public String getDownloadUrl(final long videoId,
			final AsyncResultHandler handler) {
		RequestParams params = newParams();
		params.put("id", videoId);

		HttpRequests.get("http://api.service.example/video/down", params, new DownloadUrlHandler(
				this, DOWNLOAD_VIDEO, handler));

		// The result is delivered through the handler
		return null;
	}

	/**
	 * Request ids echoed in every callback so that one AsyncResultHandler can tell these requests
	 * apart; the four values are distinct.
	 */
	public final static int GET_VIDEO = 4;
	public final static int GET_M3U8URL = 1;
	public final static int LIKE_VIDEO = 6;
	public final static int DOWNLOAD_VIDEO = 8;
}
