/*
 * Fetches the next page of the video grid when the load-more container calls onLoadMore, by
 * delegating to the activity's video list request.
 */
package cn.com.beldenor.gcw.ui.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class VideoGridLoadMoreHandler implements LoadMoreHandler {
	final VideoGridListActivity activity;

	VideoGridLoadMoreHandler(VideoGridListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.videoListRequest.queryNextPage();
	}
}
