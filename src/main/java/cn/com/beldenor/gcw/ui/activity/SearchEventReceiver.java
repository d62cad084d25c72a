/*
 * Turns the search request's events into view updates on SearchActivity. A page result ends the
 * pull indicator, tells the load-more footer whether the list is empty and whether more pages
 * exist, then redraws the grid. An error shows its message in the footer.
 */
package cn.com.beldenor.gcw.ui.activity;

import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.Error;
import com.jaycee.core.event.EventObserver;

class SearchEventReceiver extends EventObserver {
	final SearchActivity activity;

	SearchEventReceiver(SearchActivity activity) {
		this.activity = activity;
	}

	public void onEvent(PagedResult<VideoListItem> result) {
		activity.ptrFrame.refreshComplete();
		activity.loadMoreContainer.loadMoreFinish(activity.videoListRequest
				.getListPageInfo().isEmpty(),
				activity.videoListRequest.getListPageInfo().hasMore());
		activity.adapter.notifyDataSetChanged();
	}

	public void onEvent(Error error) {
		// 错误处理
		// A failed first-page reload ends the pull indicator too.
		activity.ptrFrame.refreshComplete();
		activity.loadMoreContainer.loadMoreError(0, error.message);
	}
}
