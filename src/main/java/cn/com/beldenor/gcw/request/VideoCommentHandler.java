/*
 * Parses one page of a video's comments from the plain, uncached request that
 * VideoCommentListModel sends, then reports it back to that model. The framework passes the raw
 * JSON to processOriginData. The PagedResult from parseData returns through onRequestFinish into
 * deliverResult, where the model receives the items and total and the same result is posted on the
 * shared event bus. Failed requests only call the model's setRequestFail.
 */
package cn.com.beldenor.gcw.request;

import cn.com.beldenor.gcw.api.ApiResponse;
import cn.com.beldenor.gcw.api.ResponseChecker;
import cn.com.beldenor.gcw.api.VideoListResponse;
import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.paging.PagedResult;

import com.jaycee.core.event.EventBusHolder;
import com.jaycee.util.JsonUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.util.List;

class VideoCommentHandler implements RequestHandler {
	
	final VideoCommentListModel model;

	VideoCommentHandler(VideoCommentListModel model) {
		this.model = model;
	}

	@Override
	public Object processOriginData(JsonData jsonData) {
		return this.parseData(jsonData);
	}

	@Override
	public void onRequestFinish(Object data) {
		// This raw cast works only because processOriginData hands back parseData's PagedResult.
		deliverResult((PagedResult) data);
	}

	@Override
	public void onRequestFail(FailData failData) {
		model.setRequestFail();
	}

	/**
	 * Comments are read through the same VideoListResponse envelope as video lists, with only the
	 * item type changed. A failed or unparsable reply gives null items and a total of 0, yet it
	 * still arrives through onRequestFinish as a success.
	 */
	public PagedResult<VideoCommentItem> parseData(JsonData jsonData) {
		
		String jsonStr = jsonData.toString();

		ApiResponse response = JsonUtils.parseObject(jsonStr, ApiResponse.class);
		List<VideoCommentItem> list = null;
		VideoListResponse parsedObj = null;
		if (ResponseChecker.isSuccessful(response)) {
			parsedObj = JsonUtils.parseObject(response.getData(), VideoListResponse.class);
			if (parsedObj != null) {
				list = JsonUtils.parseList(parsedObj.getItems(),
						VideoCommentItem.class);
			}
		}

		PagedResult<VideoCommentItem> result = new PagedResult<VideoCommentItem>();
		result.setItems(list);
		result.setTotal(parsedObj == null ? 0 : parsedObj.getCount());

		return result;
	}

	public void deliverResult(PagedResult<VideoCommentItem> result) {
		// The model is filled first, and then the event is posted.
		model.setRequestResult(result.getItems(), result.getTotal());
		EventBusHolder.getInstance().post(result);
	}
}
