/*
 * Asks the comment request for its next page whenever the details screen's load-more container
 * calls onLoadMore, so comments load one page at a time.
 */
package cn.com.beldenor.gcw.ui.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class VideoDetailsLoadMoreHandler implements LoadMoreHandler {
	final VideoDetailsActivity activity;

	VideoDetailsLoadMoreHandler(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.commentRequest.queryNextPage();
	}
}
