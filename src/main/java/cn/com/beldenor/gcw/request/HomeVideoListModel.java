/*
 * Pages through the home-page video list, five items per page by default. Each page query builds a
 * cache-aware request whose CacheableHomeVideoListHandler parses the reply and writes it back into
 * this model's page state.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import in.srain.cube.request.CacheAbleRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

public class HomeVideoListModel extends
		PagedModel<SimpleVideoListItem> {

	public HomeVideoListModel() {
		this(5);
	}

	public HomeVideoListModel(int numPerPage) {
		mListPageInfo = new ListPageInfo<SimpleVideoListItem>(numPerPage);
	}

	@Override
	protected void doQueryData() {
		
		//在有缓存的情况下直接读取缓存，没有则访问网络获取
        final CacheAbleRequest<PagedResult<SimpleVideoListItem>> request = new CacheAbleRequest<PagedResult<SimpleVideoListItem>>(
                new CacheableHomeVideoListHandler(this));
        // Only the query at start 0 may use the cache, and every later page bypasses it, so the
        // fixed cache key is read only for the first page.
        boolean disableCache = mListPageInfo.getStart() != 0;
        request.setCacheTime(3L).setCacheKey("api/home-video-list-first-page")
                .setDisableCache(disableCache);
        
		RequestData r = request.getRequestData();
		// The server counts pages from 1.
		r.addQueryData("pageindex", mListPageInfo.getPage() + 1);
		r.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
		r.addQueryData("appversion", "videoapp.g");

		r.setRequestUrl("http://base.app.example/config/apphome");
		
		// A new request and handler are built for each page query.
		request.send();
	}
}
