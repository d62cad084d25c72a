/*
 * Turns a home-page list reply into a page of simple video items and hands it to the
 * HomeVideoListModel that built the request, using the cube framework's cache-aware callbacks. The
 * framework passes the raw JSON to processOriginData, and parseData unwraps it into a PagedResult.
 * That result comes back through onCacheAbleRequestFinish to deliverResult, which stores it in the
 * model and posts it on the shared event bus. A request failure goes only to the model's
 * setRequestFail.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.api.VideoListResponse;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.EventBusHolder;
import com.jaycee.util.JsonUtils;

import in.srain.cube.request.CacheAbleRequest.ResultType;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * 使用cube.framework抓取首页
 */
class CacheableHomeVideoListHandler extends
		CacheAbleRequestDefaultHandler {
	
	/**
	 * Receives every parsed page and every failure.
	 */
	final HomeVideoListModel model;

	CacheableHomeVideoListHandler(HomeVideoListModel model) {
		this.model = model;
	}

	/**
	 * The reply is unwrapped twice: the outer ApiResponse, then its data field as a
	 * VideoListResponse. If the API reports failure or the data does not parse, the items stay
	 * null and the total is 0. That empty result is still delivered as a success and never reaches
	 * onRequestFail.
	 */
	public PagedResult<SimpleVideoListItem> parseData(JsonData jsonData) {
		String jsonStr = jsonData.toString();

		ApiResponse response = JsonUtils.parseObject(jsonStr, ApiResponse.class);
		List<SimpleVideoListItem> list = null;
		VideoListResponse parsedObj = null;
		if (ResponseChecker.isSuccessful(response)) {
			parsedObj = JsonUtils.parseObject(response.getData(), VideoListResponse.class);
			if (parsedObj != null) {
				list = JsonUtils.parseList(parsedObj.getItems(),
						SimpleVideoListItem.class);
			}
		}

		PagedResult<SimpleVideoListItem> result = new PagedResult<SimpleVideoListItem>();
		result.setItems(list);
		result.setTotal(parsedObj == null ? 0 : parsedObj.getCount());

		return result;
	}

	public void deliverResult(PagedResult<SimpleVideoListItem> result,
			ResultType resultType, boolean fromCache) {
		// The model is updated before the event is posted.
		model.setRequestResult(result.getItems(), result.getTotal());
		EventBusHolder.getInstance().post(result);
	}

	@Override
	public void onCacheAbleRequestFinish(Object obj, ResultType resultType,
			boolean fromCache) {
		// The cast relies on processOriginData returning parseData's PagedResult.
		deliverResult((PagedResult<SimpleVideoListItem>) obj, resultType, fromCache);
	}

	@Override
	public void onRequestFail(FailData failData) {
		model.setRequestFail();
	}

	@Override
	public Object processOriginData(JsonData jsonData) {
		return this.parseData(jsonData);
	}
}
