/*
 * Pages through video search results in one of three modes chosen by the constructor. Mode 0 goes
 * through a cache-aware request with CacheableVideoListHandler. Every other mode uses a plain
 * request with VideoListHandler. Both handlers write the parsed page back into this model and post
 * it on the event bus.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.SimpleRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

public class VideoListModel extends
		PagedModel<VideoListItem> {
	/**
	 * 0 selects the cached default listing, 1 filters by categoryId, and 2 searches by keyword.
	 * Any other value sends a plain request with only paging parameters.
	 */
	private int queryMode = 0;
	private int categoryId;
	private String keyword;
	
	public VideoListModel() {
		// Mode 0 with five per page. The -1 category and null keyword are never sent in this mode.
		this(5, 0, -1, null);
	}

	public VideoListModel(int categoryId) {
		// Category mode with eight per page.
		this(8, 1, categoryId, null);
	}

	public VideoListModel(String keyword) {
		// Keyword mode with eight per page. categoryId is -1 but is not sent.
		this(8, 2, -1, keyword);
	}

	public VideoListModel(int numPerPage, int queryMode, int categoryId,
			String keyword) {
		mListPageInfo = new ListPageInfo<VideoListItem>(numPerPage);
		this.queryMode = queryMode;
		this.categoryId = categoryId;
		this.keyword = keyword;
	}

	@Override
	protected void doQueryData() {
		if (queryMode == 0) {
			queryCachedFirstPage();
			
		}else
		{
			queryPage();
		}
	}
		
	private void queryCachedFirstPage()
	{
		//在有缓存的情况下直接读取缓存，没有则访问网络获取
        final CacheAbleRequest<PagedResult<VideoListItem>> request = new CacheAbleRequest<PagedResult<VideoListItem>>(
                new CacheableVideoListHandler(this));
        // Only start 0 may use the cache. Later pages in mode 0 still come through this method but
        // bypass the fixed cache key.
        boolean disableCache = mListPageInfo.getStart() != 0;
        request.setCacheTime(3L).setCacheKey("api/video-list-first-page")
                .setDisableCache(disableCache);
        
		RequestData r = request.getRequestData();
		r.addQueryData("pageindex", mListPageInfo.getPage() + 1);
		r.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
		// Mode 0 always requests category 9, whatever categoryId holds.
		r.addQueryData("videocategory_id", 9);
		r.setRequestUrl("http://base.app.example/video/search");	
		request.send();
	}
	
	private void queryPage()
	{
        final SimpleRequest<PagedResult<VideoListItem>> request = new SimpleRequest<PagedResult<VideoListItem>>(
                new VideoListHandler(this));
        
		RequestData r = request.getRequestData();
		// The server counts pages from 1.
		r.addQueryData("pageindex", mListPageInfo.getPage() + 1);
		r.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
		if (queryMode == 1) {
			r.addQueryData("videocategory_id", categoryId);
		}
		else if (queryMode  ==2)
		{
			r.addQueryData("title", keyword);
			// Keyword searches also send category 8 alongside the title.
			r.addQueryData("videocategory_id", 8);
		}
		r.setRequestUrl("http://base.app.example/video/search");
		request.send();
	}
}
