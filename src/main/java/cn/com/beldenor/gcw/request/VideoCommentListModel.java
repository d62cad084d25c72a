package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import in.srain.cube.request.SimpleRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

/**
 * Paged comment list for a single video, ten per page by default, always fetched without a cache.
 */
public class VideoCommentListModel extends
		PagedModel<VideoCommentItem> {

	private long videoId;
	
	public VideoCommentListModel(long videoId) {
		this(10, videoId);
	}

	public VideoCommentListModel(int numPerPage, long videoId) {
		mListPageInfo = new ListPageInfo<VideoCommentItem>(numPerPage);
		this.videoId = videoId;
	}

	@Override
	protected void doQueryData() {
		
        final SimpleRequest<PagedResult<VideoCommentItem>> request = new SimpleRequest<PagedResult<VideoCommentItem>>(new VideoCommentHandler(this));
        
		RequestData r = request.getRequestData();
		// The page counter starts at 0 and the server expects it to start at 1, so page 0 is sent
		// as 1.
		r.addQueryData("pageindex", mListPageInfo.getPage() + 1);
		r.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
		// Each model is bound to the videoId given at construction, and every page request filters
		// by it.
		r.addQueryData("videoid", videoId);
		r.setRequestUrl("http://base.app.example/comment/videocomment");
		request.send();
	}
}
