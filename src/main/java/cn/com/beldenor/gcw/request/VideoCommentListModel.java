/*
 * Pages through the comments of one video, ten per page by default. Each page sends a plain
 * request without caching, and its VideoCommentHandler writes the result back into this model.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import in.srain.cube.request.SimpleRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

public class VideoCommentListModel extends
		PagedModel<VideoCommentItem> {

	/**
	 * The video whose comments are listed; it is sent as videoid on every page.
	 */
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
		
        // A fresh handler is made for each page request, so each request reports to this model.
        final SimpleRequest<PagedResult<VideoCommentItem>> request = new SimpleRequest<PagedResult<VideoCommentItem>>(new VideoCommentHandler(this));
        
		RequestData r = request.getRequestData();
		// The server counts pages from 1.
		r.addQueryData("pageindex", mListPageInfo.getPage() + 1);
		r.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
		r.addQueryData("videoid", videoId);
		r.setRequestUrl("http://base.app.example/comment/videocomment");
		request.send();
	}
}
