package cn.com.beldenor.gcw.api;

import android.content.Context;

import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.HttpRequests;
import cn.com.beldenor.gcw.data.SimpleUserInfo;

import com.loopj.android.http.RequestParams;

/**
 * The user service's requests. Each answers through its ApiRequest under its request id, with the
 * data of the type given to {@link #post} or an ApiError (see ApiResponseHandler).
 */
public class ApiClient {
	private static final String URL = "http://user.service.example/user/";

	public final static int QUICK_LOGIN = 9;
	public final static int REGISTER = 10;
	public final static int LOGIN = 11;
	public final static int LOGOUT = 12;
	public final static int SMS_CODE = 15;
	public final static int UPDATE_PASSWORD = 27;
	public final static int OPENID_LOGIN = 28;

	private static ApiClient instance;

	public static ApiClient getInstance(final Context context) {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public void login(String username, String password, ApiRequest request) {
		post("login", LOGIN, SimpleUserInfo.class, request, "username", username, "password", password);
	}

	public void loginByOpenId(String openId, int loginType, ApiRequest request) {
		post("openidlogin", OPENID_LOGIN, SimpleUserInfo.class, request, "openid", openId, "type", loginType);
	}

	public void quickLogin(String phone, String smsCode, ApiRequest request) {
		post("quicklogin", QUICK_LOGIN, SimpleUserInfo.class, request, "phone", phone, "code", smsCode);
	}

	/** Has the server text a code to the phone; the answer is an ApiError with its message. */
	public void requestSmsCode(String phone, ApiRequest request) {
		post("smscode", SMS_CODE, ApiError.class, request, "phone", phone);
	}

	public void register(String phone, String smsCode, String password, String nickname, ApiRequest request) {
		post("register", REGISTER, SimpleUserInfo.class, request, "phone", phone, "code", smsCode,
				"password", password, "nickname", nickname);
	}

	public void logout(String token, ApiRequest request) {
		post("logout", LOGOUT, Boolean.class, request, "token", token);
	}

	public void updatePassword(String token, String newPassword, ApiRequest request) {
		post("password", UPDATE_PASSWORD, Boolean.class, request, "token", token, "password", newPassword);
	}

	/** Posts the names and values to the service's path; the answer's data is read as dataType. */
	private void post(String path, int requestId, Class<?> dataType, ApiRequest request, Object... namesAndValues) {
		HttpRequests.post(URL + path, new RequestParams(namesAndValues), new ApiResponseHandler(requestId, request,
				dataType));
	}
}
