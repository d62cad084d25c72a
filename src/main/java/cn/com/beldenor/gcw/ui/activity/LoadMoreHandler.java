package cn.com.beldenor.gcw.ui.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;

/**
 * Fetches the upload list's next page when the footer asks for it.
 */
class LoadMoreHandler implements in.srain.cube.views.loadmore.LoadMoreHandler {
	final UploadListActivity activity;

	LoadMoreHandler(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.videoListLoader.queryNextPage();
	}
}
