package cn.com.beldenor.gcw.api;

import android.content.Context;

import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.HttpRequests;
import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.data.ErrorInfo;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.data.UserDetailInfo;
import cn.com.beldenor.gcw.data.VideoInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The user service's requests. Each answers through its ApiRequest under its request id, with the
 * data of the type given to {@link #post} or an ApiError (see ApiResponseHandler).
 */
public class ApiClient {
	private static final String URL = "http://user.service.example/user/";

	/**
	 * Listeners tell answers apart only by these ids, so each must stay distinct.
	 */
	public final static int QUICK_LOGIN = 9;
	public final static int REGISTER = 10;
	public final static int LOGIN = 11;
	public final static int LOGOUT = 12;
	public final static int USER_DETAIL = 13;
	public final static int UPDATE_USER_DETAIL = 14;
	public final static int SMS_CODE = 15;
	public final static int HOT_LIST = 19;
	public final static int NEWEST_LIST = 20;
	public final static int RECOMMENDED_LIST = 21;
	public final static int UPLOAD_TOKEN = 22;
	public final static int UPLOAD_LIST = 23;
	public final static int CATEGORY_LIST = 24;
	public final static int SUBMIT_VIDEO = 25;
	public final static int UPDATE_PASSWORD = 27;
	public final static int OPENID_LOGIN = 28;

	private static ApiClient instance;

	/**
	 * The context is neither kept nor used. The first call makes the one client that all later
	 * calls share.
	 */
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
		// loginType goes out as "type", the same field that the social register and login send.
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

	/** Changes the password when the old one is right; else an ApiError with the server's reason. */
	public void updatePassword(String token, String oldPassword, String newPassword, ApiRequest request) {
		post("password", UPDATE_PASSWORD, Boolean.class, request, "token", token, "oldpassword", oldPassword,
				"password", newPassword);
	}

	/** The user's details; an ApiError with code 1 when the token is no longer valid. */
	public void queryUserDetail(String token, ApiRequest request) {
		post("detail", USER_DETAIL, UserDetailInfo.class, request, "token", token);
	}

	/** Saves the details given: an ApiError with code 0, or the server's reason as an ErrorInfo. */
	public void updateUserDetail(String token, UserDetailInfo detail, ApiRequest request) {
		// The token comes first, then every field of the detail as a name and value under its JSON
		// name. For example, {"a":"x","b":"y"} posts token, a=x, b=y. Gson leaves null fields out
		// by default, so only the fields that are set are sent.
		List<Object> params = new ArrayList<Object>(Arrays.asList("token", token));
		for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(detail).getAsJsonObject().entrySet()) {
			params.add(field.getKey());
			params.add(field.getValue().getAsString());
		}
		// The list alternates names and values in the order that post expects.
		post("updatedetail", UPDATE_USER_DETAIL, ErrorInfo.class, request, params.toArray());
	}

	public void loadHotList(ApiRequest request) {
		// The String[] answer reaches the screen as a List<String> (see ApiResponseHandler).
		post("hotlist", HOT_LIST, String[].class, request);
	}

	public void loadNewestList(ApiRequest request) {
		post("newestlist", NEWEST_LIST, String[].class, request);
	}

	public void loadRecommendedList(ApiRequest request) {
		post("recommendedlist", RECOMMENDED_LIST, String[].class, request);
	}

	/** A token for uploading one file, named fileName and an extension, to the upload service. */
	public void queryUploadToken(String token, int type, String fileName, ApiRequest request) {
		// type is sent as its digits.
		post("uploadtoken", UPLOAD_TOKEN, String.class, request, "token", token, "type", type, "filename", fileName);
	}

	/** The categories below the list type or category that typeId names. */
	public void loadCategoryList(String typeId, ApiRequest request) {
		post("categorylist", CATEGORY_LIST, CategoryListItem[].class, request, "typeid", typeId);
	}

	/** Files an uploaded video under the user; the answer is an ApiError with its message. */
	public void submitVideoInfo(String token, VideoInfo video, ApiRequest request) {
		post("submitvideo", SUBMIT_VIDEO, ApiError.class, request, "token", token, "title", video.getTitle(),
				"details", video.getDetails(), "uuid", video.getUuid(), "qnvideoname", video.getQnVideoName(),
				"persistentid", video.getPersistentId(), "videocategoryid", video.getVideoCategoryId());
	}

	/** A page (from 1) of the user's uploaded videos; the invalid ones too with all. */
	public void loadUploadList(String token, int page, int count, boolean all, ApiRequest request) {
		post("uploads", UPLOAD_LIST, VideoListResponse.class, request, "token", token, "pageindex", page,
				"pageitemcount", count, "all", all);
	}

	/** Posts the names and values to the service's path; the answer's data is read as dataType. */
	private void post(String path, int requestId, Class<?> dataType, ApiRequest request, Object... namesAndValues) {
		HttpRequests.post(URL + path, new RequestParams(namesAndValues), new ApiResponseHandler(requestId, request,
				dataType));
	}

	// Binding a social sign-in: the account registered or logged in gets the sign-in's openid.
	public final static int SOCIAL_REGISTER = 29;
	/**
	 * These ids share one number space with the ids above.
	 */
	public final static int SOCIAL_LOGIN = 30;

	/**
	 * This matches register, except that the nickname comes from the social sign-in and its openid
	 * and type are added.
	 */
	public void register(String phone, String smsCode, String password, SocialUserInfo info,
			ApiRequest request) {
		post("socialregister", SOCIAL_REGISTER, SimpleUserInfo.class, request, "phone", phone, "code", smsCode,
				"password", password, "nickname", info.getNickName(), "openid", info.getOpenId(), "type",
				info.getSocialType());
	}

	/**
	 * Like the plain login, it answers a SimpleUserInfo.
	 */
	public void login(String username, String password, SocialUserInfo info,
			ApiRequest request) {
		post("sociallogin", SOCIAL_LOGIN, SimpleUserInfo.class, request, "username", username, "password", password,
				"openid", info.getOpenId(), "type", info.getSocialType());
	}
}
