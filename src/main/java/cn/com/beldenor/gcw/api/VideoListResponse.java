/*
 * Gson model of a list payload: datacount maps to count, and items is left as an unparsed JSON
 * tree.
 */
package cn.com.beldenor.gcw.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class VideoListResponse {
	@SerializedName("datacount")
	private int count;

	@SerializedName("items")
	private JsonElement items;

	public int getCount() {
		return count;
	}

	public JsonElement getItems() {
		return items;
	}
}
