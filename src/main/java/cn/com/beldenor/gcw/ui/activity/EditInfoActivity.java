/*
 * Shows the signed-in user's profile as a list of rows and saves each edit back to the server.
 * initViews requests the detail for the current token. The USER_DETAIL reply fills userDetail and
 * builds the list adapter. Later edits come back through onActivityResult, change one field of
 * userDetail and send the whole object with updateUserDetail. A new portrait goes through the
 * camera or gallery, the image chooser, an upload token request and the image upload, and ends in
 * the same field update. Chooser type, media path and image paths are kept in the saved instance
 * state so the chooser can be rebuilt if the activity is recreated while it is open.
 */
package cn.com.beldenor.gcw.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.adapter.UserInfoAdapter;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.ErrorInfo;
import cn.com.beldenor.gcw.data.UserDetailInfo;
import cn.com.beldenor.gcw.data.UserInfoItem;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.upload.ImageUploader;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息编辑
 */

public class EditInfoActivity extends BaseActivity
		implements ImageUploader.ImageUploadListener, ImageChooserListener, ActionSheet.ActionSheetListener {

	@InjectView(id = R.id.titlebar_btn_back)
	private ImageButton backButton;
	@InjectView(id = R.id.titlebar_title)
	private TextView titleView;
	@InjectView(id = R.id.listview)
	ListView listView;

	static final String TAG = EditInfoActivity.class.getName();
	/**
	 * 修改用户头像
	 */
	public static final int PORTRAIT_INDEX = 0;
	/**
	 * 修改用户昵称
	 */
	public static final int NICKNAME_INDEX = 1;
	/**
	 * 修改真实姓名
	 */
	public static final int REAL_NAME_INDEX = 2;
	/**
	 * 修改性别
	 */
	public static final int SEX_INDEX = 3;
	/**
	 * 修改手机号码
	 */
	public static final int PHONE_INDEX = 4;
	/**
	 * 修改QQ
	 */
	public static final int QQ_INDEX = 5;
	/**
	 * 修改电子邮箱
	 */
	public static final int EMAIL_INDEX = 6;
	/**
	 * 修改特长
	 */
	public static final int SKILL_INDEX = 7;
	/**
	 * 修改地区
	 */
	public static final int AREA_INDEX = 8;
	/**
	 * 修改工作单位
	 */
	public static final int WORK_UNIT_INDEX = 9;
	/**
	 * 修改毕业学校
	 */
	public static final int SCHOOL_INDEX = 10;
	/**
	 * 修改职称
	 */
	public static final int POST_TITLE_INDEX = 11;
	/**
	 * 修改详细资料
	 */
	public static final int DETAIL_INDEX = 12;

	/**
	 * Joins province and area for the area row and splits an edited area value back into the two;
	 * a value with more than one separator is not split.
	 */
	private static final String AREA_SEPARATOR = "-";

	/**
	 * Created only when the USER_DETAIL reply arrives, so getFieldValue and row updates depend on
	 * that reply having come first.
	 */
	UserInfoAdapter infoAdapter;
	/**
	 * One callback object is shared by all three API calls; onRequestSuccess and onRequestError
	 * tell the replies apart by request id.
	 */
	private ApiRequest requestCallback;
	private UserSession userSession;

	/**
	 * Rebuilt by resumeMediaChooser when null, for instance after the activity is recreated before
	 * the camera or gallery returns.
	 */
	private ImageChooserManager mediaChooser;
	/**
	 * Path returned by choose() and kept in instance state; resumeMediaChooser hands it back to
	 * reinitialize.
	 */
	private String mediaPath;
	boolean activityResultOver = false;
	/**
	 * Same code the manager was created with, which is also the request code onActivityResult
	 * matches for chooser results.
	 */
	private int chooserType;
	String originalPath;
	/**
	 * File sent when the upload token arrives, and the value populateData puts in the portrait
	 * row.
	 */
	String thumbPath;
	String smallThumbPath;
	/**
	 * Server copy of the profile, edited in place by updateUserField; null until USER_DETAIL
	 * succeeds, and edits are ignored while it is null.
	 */
	private UserDetailInfo userDetail;
	private ImageUploader imageUploader;
	/**
	 * Generated in requestUploadToken and reused in uploadImage, so the name the token was
	 * requested for matches the uploaded file name plus ".jpg".
	 */
	private String uploadFileName;

	public static void start(Context context) {
		context.startActivity(new Intent(context, EditInfoActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_info;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(this, this);
		requestCallback = new ApiRequest(this);
		userSession = UserSession.getInstance(this);
		setupTitleBar();
		// Loading starts here; with an empty token nothing is fetched and the list stays empty.
		loadUserDetail(getUserToken());
	}

	private void setupTitleBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView.setText(R.string.title_edit_info);
	}

	private void loadUserDetail(String userToken) {
		if (!TextUtils.isEmpty(userToken)) {
			ApiClient.getInstance(this).queryUserDetail(userToken, requestCallback);
		}
	}

	private void saveUserDetail(String userToken, UserDetailInfo userDetail) {
		if (!TextUtils.isEmpty(userToken) && userDetail != null) {
			ApiClient.getInstance(this).updateUserDetail(userToken, userDetail, requestCallback);
		}
	}

	/**
	 * Each call makes a fresh file name; the reply is handled under UPLOAD_TOKEN, which starts the
	 * upload.
	 */
	void requestUploadToken(String userToken, int type) {
		if (!TextUtils.isEmpty(userToken)) {
			uploadFileName = AppUtils.generateFileName();
			ApiClient.getInstance(this).queryUploadToken(userToken, type, uploadFileName, requestCallback);
		} else {
			AppLogger.error("user token is empty!");
		}
	}

	private void uploadImage(String upToken, String path) {
		// Registers this activity as listener on the shared uploader so onImageUploaded is called;
		// the kept reference lets onDestroy cancel it.
		imageUploader = ImageUploader.getInstance().setListener(this);
		imageUploader.upload(path, uploadFileName + ".jpg", upToken);
	}

	@Override
	public void onImageUploaded(String url, JSONObject info) {
		// The uploaded URL becomes the portrait field, which also triggers a save of the whole
		// profile.
		updateUserField(PORTRAIT_INDEX, url);
	}

	@Override
	public void onUploadProgress(String key, double percent) {
	}

	@Override
	public void onRequestSuccess(int requestId, int status, Header[] headers, ApiResponse response) {
		switch (requestId) {
			case ApiClient.USER_DETAIL:
				if (response.getData() instanceof UserDetailInfo) {
					UserDetailInfo info = (UserDetailInfo) response.getData();
					userDetail = info;
					userSession.saveUserImageUrl(info.getUserImageUrl());
					showUserInfo(buildUserInfoItems(info));
				} else if (response.getData() instanceof ApiError) {
					ApiError error = (ApiError) response.getData();
					// An ApiError with code 1 is handled as an invalid token: the session is
					// logged out, a LoginEvent is posted and the screen closes. Other codes are
					// ignored.
					if (error.getCode() == 1) {
						userSession.logout();
						EventBus.getDefault().post(new LoginEvent());
						showToast(R.string.toast_token_invalid);
						finish();
					}
				}
				break;
			case ApiClient.UPDATE_USER_DETAIL:
				// An ApiError reply here takes the success path: the session's image URL and
				// nickname are copied from the list rows and a LoginEvent is posted. An ErrorInfo
				// reply shows its text instead.
				if (response.getData() instanceof ApiError) {
					userSession.saveUserImageUrl(getFieldValue(PORTRAIT_INDEX));
					userSession.saveNickName(getFieldValue(NICKNAME_INDEX));
					EventBus.getDefault().post(new LoginEvent());
					showToast(getString(R.string.toast_edit_success));
				} else if (response.getData() instanceof ErrorInfo) {
					ErrorInfo errorInfo = (ErrorInfo) response.getData();
					showToast(errorInfo.getValue());
				}
				break;
			case ApiClient.UPLOAD_TOKEN:
				// The reply carries the upload token as a String; thumbPath is the file that gets
				// sent.
				String token = (String) response.getData();
				uploadImage(token, thumbPath);
				break;
		}
	}

	@Override
	public void onRequestError(int requestId, int status, Header[] headers, ApiResponse response, Throwable throwable) {
		switch (requestId) {
			case ApiClient.USER_DETAIL:
			case ApiClient.UPDATE_USER_DETAIL:
			case ApiClient.UPLOAD_TOKEN:
				// Failures of all three requests are only logged; the user sees no message and no
				// state changes.
				AppLogger.error(throwable.toString());
				break;
		}
	}

	private String getFieldValue(int index) {
		// The index is a row position from buildUserInfoItems; this requires infoAdapter to be
		// set.
		return infoAdapter.getItemValue(index);
	}

	private void showUserInfo(List<UserInfoItem> items) {
		infoAdapter = new UserInfoAdapter(this, items);
		listView.setAdapter(infoAdapter);
		listView.setOnItemClickListener(new UserInfoItemClickListener(this));
	}

	/**
	 * Row order here defines the *_INDEX constants: PORTRAIT_INDEX 0 is the first row and
	 * DETAIL_INDEX 12 the thirteenth, so adding or moving a row means changing those constants
	 * too.
	 */
	private List<UserInfoItem> buildUserInfoItems(UserDetailInfo user) {
		List<UserInfoItem> items = new ArrayList<UserInfoItem>();
		items.add(new UserInfoItem(R.string.title_portrait, user.getUserImageUrl()));
		items.add(new UserInfoItem(R.string.title_nickname, user.getNickName()));
		items.add(new UserInfoItem(R.string.title_name, user.getRealName()));
		// getSex true shows the female text; updateUserField maps that text back to true.
		String sex = user.getSex() ? getString(R.string.text_female) : getString(R.string.text_male);
		items.add(new UserInfoItem(R.string.title_sex, sex));
		items.add(new UserInfoItem(R.string.title_phone, user.getMobile()));
		items.add(new UserInfoItem(R.string.title_qq, user.getQQ()));
		items.add(new UserInfoItem(R.string.title_email, user.getEmail()));
		items.add(new UserInfoItem(R.string.title_skill, user.getSkill()));
		// Example: province "A" and area "B" give "A-B"; province alone gives "A"; area alone
		// gives "B"; neither gives "".
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(user.getProvince())) {
			builder.append(user.getProvince());
		}
		if (!TextUtils.isEmpty(user.getArea())) {
			if (!TextUtils.isEmpty(user.getProvince())) {
				builder.append(AREA_SEPARATOR);
			}
			builder.append(user.getArea());
		}
		items.add(new UserInfoItem(R.string.title_area, builder.toString()));
		items.add(new UserInfoItem(R.string.title_work_unit, user.getWorkUnit()));
		items.add(new UserInfoItem(R.string.title_school, user.getSchool()));
		items.add(new UserInfoItem(R.string.title_post_title, user.getPostTitle()));
		items.add(new UserInfoItem(R.string.title_detail, user.getUserDetail()));
		return items;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any upload started by uploadImage when the screen is destroyed.
		if (imageUploader != null) {
			imageUploader.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// These are the two codes used by takePhoto and pickFromGallery; the result goes
				// to the manager, which reports back through onImageChosen or onError.
				case 291:
				case 294:
					AppLogger.debug(TAG, "OnActivityResult");
					AppLogger.debug(TAG, "File Path : " + mediaPath);
					AppLogger.debug(TAG, "Chooser Type: " + chooserType);
					// After recreation the manager is gone; it is rebuilt from the saved
					// chooserType and mediaPath before submit.
					if (mediaChooser == null) {
						resumeMediaChooser();
					}
					mediaChooser.submit(requestCode, data);
					break;
				default:
					// Any other request code is taken as a row index, and the edited text comes
					// back under CommonEditActivity.RESULT_KEY. Empty or unchanged values are
					// skipped. Example: setting the nickname row (code 1) to its current value
					// sends nothing.
					if (data != null && data.getExtras() != null) {
						String result = data.getExtras().getString(CommonEditActivity.RESULT_KEY, null);
						if (!TextUtils.isEmpty(result) && !result.equals(getFieldValue(requestCode))) {
							infoAdapter.updateItemValue(listView, requestCode, result);
							updateUserField(requestCode, result);
						}
					}
					break;
			}
		}
	}

	/**
	 * Writes one field into userDetail by index and then saves the whole object; an empty value or
	 * a missing userDetail skips both steps.
	 */
	private void updateUserField(int index, String value) {
		if (!TextUtils.isEmpty(value) && userDetail != null) {
			switch (index) {
				case PORTRAIT_INDEX:
					userDetail.setUserImage(value);
					break;
				case NICKNAME_INDEX:
					userDetail.setNickName(value);
					break;
				case REAL_NAME_INDEX:
					userDetail.setRealName(value);
					break;
				case SEX_INDEX:
					// Only the exact female string sets true; any other text sets false.
					if (getString(R.string.text_female).equals(value)) {
						userDetail.setSex(true);
					} else {
						userDetail.setSex(false);
					}
					break;
				// The phone row changes nothing in userDetail, yet the save below still runs.
				case PHONE_INDEX:
					break;
				case QQ_INDEX:
					userDetail.setQQ(value);
					break;
				case EMAIL_INDEX:
					userDetail.setEmail(value);
					break;
				case SKILL_INDEX:
					userDetail.setSkill(value);
					break;
				case AREA_INDEX:
					// Example: "A-B" splits into province "A" and area "B"; "A" or "A-B-C" leave
					// both fields as they were.
					if (value.contains(AREA_SEPARATOR)) {
						String[] areas = value.split(AREA_SEPARATOR);
						if (areas.length == 2) {
							userDetail.setProvince(areas[0]);
							userDetail.setArea(areas[1]);
						}
					}
					break;
				case WORK_UNIT_INDEX:
					userDetail.setWorkUnit(value);
					break;
				case SCHOOL_INDEX:
					userDetail.setSchool(value);
					break;
				case POST_TITLE_INDEX:
					userDetail.setPostTitle(value);
					break;
				case DETAIL_INDEX:
					userDetail.setUserDetail(value);
					break;
			}
			// The save runs after every accepted edit, including the portrait URL from
			// onImageUploaded.
			saveUserDetail(getUserToken(), userDetail);
		}
	}

	/**
	 * Calls clearOldFiles before opening the camera, which the gallery path does not do.
	 * Exceptions from choose() are only printed, leaving mediaPath unchanged.
	 */
	private void takePhoto() {
		chooserType = 291;
		mediaChooser = new ImageChooserManager(this, 291, true);
		mediaChooser.setImageChooserListener(this);
		mediaChooser.clearOldFiles();
		try {
			mediaPath = mediaChooser.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pickFromGallery() {
		chooserType = 294;
		mediaChooser = new ImageChooserManager(this, 294, true);
		mediaChooser.setImageChooserListener(this);
		try {
			mediaPath = mediaChooser.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onImageChosen(final ChosenImage media) {
		// runOnUiThread makes the task run on the main thread whatever thread the chooser calls
		// back on.
		runOnUiThread(new MediaChosenTask(this, media));
	}

	@Override
	public void onError(final String error) {
		runOnUiThread(new MediaChooserErrorTask(this, error));
	}

	/**
	 * Recreates the manager with the saved type and gives it mediaPath through reinitialize, so
	 * submit can work with the file chosen before recreation.
	 */
	private void resumeMediaChooser() {
		mediaChooser = new ImageChooserManager(this, chooserType, true);
		mediaChooser.setImageChooserListener(this);
		mediaChooser.reinitialize(mediaPath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppLogger.debug(TAG, "Saving Stuff");
		AppLogger.debug(TAG, "File Path: " + mediaPath);
		AppLogger.debug(TAG, "Chooser Type: " + chooserType);
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putBoolean("activity_result_over", activityResultOver);
		outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", mediaPath);
		outState.putString("orig", originalPath);
		outState.putString("thumb", thumbPath);
		outState.putString("thumbs", smallThumbPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("chooser_type")) {
				chooserType = savedInstanceState.getInt("chooser_type");
			}
			if (savedInstanceState.containsKey("media_path")) {
				mediaPath = savedInstanceState.getString("media_path");
			}
			// The three image paths are read only when the activity_result_over key is present,
			// and onSaveInstanceState always writes it.
			if (savedInstanceState.containsKey("activity_result_over")) {
				activityResultOver = savedInstanceState.getBoolean("activity_result_over");
				originalPath = savedInstanceState.getString("orig");
				thumbPath = savedInstanceState.getString("thumb");
				smallThumbPath = savedInstanceState.getString("thumbs");
			}
		}
		AppLogger.debug(TAG, "Restoring Stuff");
		AppLogger.debug(TAG, "File Path: " + mediaPath);
		AppLogger.debug(TAG, "Chooser Type: " + chooserType);
		AppLogger.debug(TAG, "Activity Result Over: " + activityResultOver);
		// When activityResultOver is restored as true, the portrait row shows thumbPath; this
		// needs infoAdapter to be set already.
		if (activityResultOver) {
			populateData();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void populateData() {
		AppLogger.debug(TAG, "Populating Data");
		infoAdapter.updateItemValue(listView, PORTRAIT_INDEX, thumbPath);
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Sheet index 0 opens the gallery and 1 the camera; other indexes do nothing.
		switch (index) {
			case 0:
				pickFromGallery();
				break;
			case 1:
				takePhoto();
				break;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCanceled) {

	}

}
