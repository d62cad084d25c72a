/*
 * Fetches the next page of search results when the load-more container calls onLoadMore, by
 * delegating to the activity's video list request.
 */
package cn.com.beldenor.gcw.ui.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchLoadMoreHandler implements LoadMoreHandler {
	final SearchActivity activity;

	SearchLoadMoreHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.videoListRequest.queryNextPage();
	}
}
