package cn.com.beldenor.gcw.api;

import cn.com.beldenor.gcw.api.http.AsyncResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ParsingResponseHandler;
import cn.com.beldenor.gcw.data.VideoListItem;

import com.jaycee.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Converts the data tree of an accepted envelope into a VideoListItem via JsonUtils.fromTree and
 * stores it as the result value. With a null envelope or nonzero status, the value stays null but
 * the result is still delivered as a success.
 */
class VideoInfoHandler extends ParsingResponseHandler {
	final VideoApi api;

	VideoInfoHandler(VideoApi api, int requestId, AsyncResultHandler handler) {
		super(requestId, handler);
		this.api = api;
	}

	@Override
	public HandlerResult parseBody(final int statusCode,
			final Header[] headers, final String body, HandlerResult result) {
		ApiResponse res = JsonUtils.fromJson(body, ApiResponse.class);
		if (ResponseChecker.isSuccessful(res)) {
			result.setValue(JsonUtils.fromTree(res.getData(), VideoListItem.class));
		}
		return result;
	}
}
