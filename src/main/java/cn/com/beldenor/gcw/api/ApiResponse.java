package cn.com.beldenor.gcw.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.w;

public class ApiResponse {
	@SerializedName("status")
	private int status;

	@SerializedName("data")
	private w data;

	public boolean isSuccess() {
		return status == 0;
	}

	public w getData() {
		return data;
	}
}
