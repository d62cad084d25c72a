/*
 * Turns a video-list reply into a page of VideoListItem and hands it to the VideoListModel that
 * built the request, through the cube framework's cache-aware callbacks. processOriginData runs
 * parseData on the raw JSON. The resulting PagedResult returns through onCacheAbleRequestFinish to
 * deliverResult, which fills the model and posts the same result on the shared event bus. Request
 * failures only call the model's setRequestFail.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.api.VideoListResponse;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.EventBusHolder;
import com.jaycee.util.JsonUtils;

import in.srain.cube.request.CacheAbleRequest.ResultType;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * 使用cube.framework抓取视频列表
 */
class CacheableVideoListHandler extends
		CacheAbleRequestDefaultHandler {
	
	/**
	 * The owning model, which is fed both successes and failures.
	 */
	final VideoListModel model;

	CacheableVideoListHandler(VideoListModel model) {
		this.model = model;
	}

	/**
	 * The outer ApiResponse is checked first, and only its data field is parsed as a
	 * VideoListResponse. An unsuccessful or unparsable reply yields null items and a total of 0,
	 * which is still passed on as a normal result.
	 */
	public PagedResult<VideoListItem> parseData(JsonData jsonData) {
		String jsonStr = jsonData.toString();

		ApiResponse response = JsonUtils.parseObject(jsonStr, ApiResponse.class);
		List<VideoListItem> list = null;
		VideoListResponse parsedObj = null;
		if (ResponseChecker.isSuccessful(response)) {
			parsedObj = JsonUtils.parseObject(response.getData(), VideoListResponse.class);
			if (parsedObj != null) {
				list = JsonUtils.parseList(parsedObj.getItems(),
						VideoListItem.class);
			}
		}

		PagedResult<VideoListItem> result = new PagedResult<VideoListItem>();
		result.setItems(list);
		result.setTotal(parsedObj == null ? 0 : parsedObj.getCount());

		return result;
	}

	public void deliverResult(PagedResult<VideoListItem> result,
			ResultType resultType, boolean fromCache) {
		// The model gets the items and total before any event subscriber is notified.
		model.setRequestResult(result.getItems(), result.getTotal());
		EventBusHolder.getInstance().post(result);
	}

	@Override
	public void onCacheAbleRequestFinish(Object obj, ResultType resultType,
			boolean fromCache) {
		// The unchecked cast depends on processOriginData producing parseData's PagedResult.
		deliverResult((PagedResult<VideoListItem>) obj, resultType, fromCache);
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
