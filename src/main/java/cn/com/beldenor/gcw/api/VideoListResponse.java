package cn.com.beldenor.gcw.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.w;

public class VideoListResponse {
	@SerializedName("datacount")
	private int count;

	@SerializedName("items")
	private w items;

	public int getCount() {
		return count;
	}

	public w getItems() {
		return items;
	}
}
