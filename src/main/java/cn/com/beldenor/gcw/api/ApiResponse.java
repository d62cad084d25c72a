/*
 * Gson model of the shared response envelope: an integer status, where 0 means success, and an
 * untyped data tree.
 */
package cn.com.beldenor.gcw.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class ApiResponse {
	@SerializedName("status")
	private int status;

	@SerializedName("data")
	private JsonElement data;

	public boolean isSuccess() {
		return status == 0;
	}

	public JsonElement getData() {
		return data;
	}
}
