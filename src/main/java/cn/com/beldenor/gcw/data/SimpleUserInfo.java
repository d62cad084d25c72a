package cn.com.beldenor.gcw.data;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server answers a login or registration: the token that later requests
 * carry, the portrait URL and the nickname.
 */
public class SimpleUserInfo {
	@SerializedName("token")
	private String token;
	@SerializedName("portrait")
	private String userPortrait;
	@SerializedName("nickname")
	private String nickName;

	/**
	 * Gson uses this constructor when it reads a login answer.
	 */
	public SimpleUserInfo() {
	}

	/**
	 * UserSession builds one from saved values, with empty strings where nothing was saved.
	 */
	public SimpleUserInfo(String token, String userPortrait, String nickName) {
		this.token = token;
		this.userPortrait = userPortrait;
		this.nickName = nickName;
	}

	public String getToken() {
		return token;
	}

	public String getUserPortrait() {
		return userPortrait;
	}

	public String getNickName() {
		return nickName;
	}
}
