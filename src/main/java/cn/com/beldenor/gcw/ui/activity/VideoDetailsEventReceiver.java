/*
 * Updates the video details screen from the comment request's events. A page result writes the
 * comment total into the info text, tells the load-more footer whether the list is empty and
 * whether more pages exist, and redraws the comment list. An error shows its message in that
 * footer.
 */
package cn.com.beldenor.gcw.ui.activity;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.Error;
import com.jaycee.core.event.EventObserver;

class VideoDetailsEventReceiver extends EventObserver {
	final VideoDetailsActivity activity;

	VideoDetailsEventReceiver(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	public void onEvent(PagedResult<VideoCommentItem> result) {
		activity.infoView.setText(String.format(
				activity.getString(R.string.video_comments_count_format),
				result.getTotal()));
		// With a total of zero, footer dividers are turned off, so no divider line is drawn under
		// the empty list.
		if (result.getTotal() == 0) {
			activity.commentList.setFooterDividersEnabled(false);
		}
		activity.commentLoadMore.loadMoreFinish(activity.commentRequest
				.getListPageInfo().isEmpty(), activity.commentRequest
				.getListPageInfo().hasMore());
		activity.commentAdapter.notifyDataSetChanged();
	}

	public void onEvent(Error error) {
		// 错误处理
		activity.commentLoadMore.loadMoreError(0, error.message);
	}
}
