/*
 * Loads the logged-in user's uploaded videos page by page for a paged list: doQueryData asks
 * ApiClient for a page using the saved session token, and this object, as the request's listener,
 * receives the answer. A VideoListResponse is turned into VideoListItems and passed with its total
 * count to setRequestResult; any other answer or an error ends the request as failed.
 */
package cn.com.beldenor.gcw.model;

import android.content.Context;

import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.VideoListResponse;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.VideoListItem;

import com.jaycee.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

/**
 * The logged-in user's uploaded videos, page by page, for the screen that asks (the requester);
 * with includeInvalid the videos found invalid are listed too.
 */
public class VideoListLoader extends PagedListDataModel<VideoListItem> implements ApiRequest.Listener {
	private final Context requester;
	private final boolean includeInvalid;

	public VideoListLoader(Context requester, boolean includeInvalid) {
		this.requester = requester;
		this.includeInvalid = includeInvalid;
		// Pages hold ten items; doQueryData reads page and size from this, so it must exist before
		// the first query.
		mListPageInfo = new ListPageInfo<VideoListItem>(10);
	}

	@Override
	protected void doQueryData() {
		// The server counts pages from 1.
		ApiClient.getInstance(requester).loadUploadList(UserSession.getInstance(requester).getUserInfo().getToken(),
				mListPageInfo.getPage() + 1, mListPageInfo.getNumPerPage(), includeInvalid, new ApiRequest(this));
	}

	@Override
	public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response) {
		// A refused status arrives as an ApiError, not a VideoListResponse, so it falls to
		// setRequestFail.
		if (response.getData() instanceof VideoListResponse) {
			VideoListResponse page = (VideoListResponse) response.getData();
			setRequestResult(JsonUtils.parseList(page.getItems(), VideoListItem.class), page.getCount());
		} else {
			setRequestFail();
		}
	}

	@Override
	public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse response, Throwable error) {
		setRequestFail();
	}
}
