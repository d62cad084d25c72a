package cn.com.beldenor.gcw.api;

import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.api.http.AsyncResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.api.http.ObjectResponseHandler;

import cn.com.beldenor.gcw.data.ErrorInfo;

import com.google.gson.JsonObject;
import com.jaycee.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

/**
 * Reads the server's envelope for ApiClient: on status 0 the data as the request's type, else an
 * ApiError with the status and message. A request whose type is ApiError answers only a message,
 * so its success is an ApiError with code 0 and the data's text; where the type is ErrorInfo, the
 * same, but a refusal is an ErrorInfo with the message.
 */
class ApiResponseHandler extends ObjectResponseHandler {
	private final Class<?> dataType;

	ApiResponseHandler(int requestId, AsyncResultHandler handler, Class<?> dataType) {
		super(requestId, handler);
		this.dataType = dataType;
	}

	@Override
	public HandlerResult parseResponse(int statusCode, Header[] headers, String body) {
		JsonObject envelope = JsonUtils.fromJson(body, JsonObject.class);
		int status = envelope.get("status").getAsInt();
		ApiResponse result = new ApiResponse();
		// This test must come before the next one, which also catches ErrorInfo. A refusal for
		// such a request becomes an ErrorInfo, so the screen can show its text without checking a
		// code.
		if (status != 0 && dataType == ErrorInfo.class) {
			result.setValue(new ErrorInfo(JsonUtils.getString(envelope, "message")));
		} else if (status != 0 || dataType == ApiError.class || dataType == ErrorInfo.class) {
			// On success the text comes from "data", so the code is 0; on a refusal it comes from
			// "message".
			result.setValue(new ApiError(status, JsonUtils.getString(envelope, status == 0 ? "data" : "message")));
		} else {
			// Arrays.asList wraps the array, so the list the screen gets cannot grow or shrink.
			Object data = JsonUtils.fromTree(envelope.get("data"), dataType);
			// a list is asked for as an array of its items
			result.setValue(data instanceof Object[] ? Arrays.asList((Object[]) data) : data);
		}
		return result;
	}

	@Override
	public HandlerResult parseFailure(int statusCode, Header[] headers, String body, Throwable error) {
		// Nothing is parsed on failure, so the response's data stays null.
		return new ApiResponse();
	}
}
