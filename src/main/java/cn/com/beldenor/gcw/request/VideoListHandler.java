/*
 * Parses one page of video search results from the plain request that VideoListModel sends for its
 * category and keyword modes, then reports it back to that model. processOriginData turns the raw
 * JSON into a PagedResult through parseData. onRequestFinish passes that result to deliverResult,
 * which updates the model and posts the result on the shared event bus. Failures only call the
 * model's setRequestFail.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.api.VideoListResponse;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.EventBusHolder;
import com.jaycee.util.JsonUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.util.List;

class VideoListHandler implements RequestHandler {
	
	final VideoListModel model;

	VideoListHandler(VideoListModel model) {
		this.model = model;
	}

	@Override
	public Object processOriginData(JsonData jsonData) {
		return this.parseData(jsonData);
	}

	@Override
	public void onRequestFinish(Object data) {
		// The cast relies on processOriginData returning parseData's PagedResult.
		deliverResult((PagedResult) data);
	}

	@Override
	public void onRequestFail(FailData failData) {
		model.setRequestFail();
	}

	/**
	 * Only a reply that ResponseChecker accepts has its data field parsed into a VideoListResponse
	 * and then into items. In every other case the items are null and the total is 0, and the
	 * result still counts as a finished request.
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

	public void deliverResult(PagedResult<VideoListItem> result) {
		// The model's state is set before subscribers hear of the new page.
		model.setRequestResult(result.getItems(), result.getTotal());
		EventBusHolder.getInstance().post(result);
	}
}
