/*
 * Lets the signed-in user change their password through three password fields, each with a
 * checkbox bound by PasswordVisibility, and a confirm button. A click checks the input in
 * validateInput and, if it passes, sends the old and new password with the user token through
 * updatePassword. A Boolean true reply shows success and closes the screen. An ApiError reply is
 * shown with showError, and request failures are only logged.
 */
package cn.com.beldenor.gcw.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.util.PasswordVisibility;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

	@InjectView(id = R.id.titlebar_btn_back)
	private ImageButton backButton;
	@InjectView(id = R.id.titlebar_title)
	private TextView titleView;
	@InjectView(id = R.id.edit_old_password)
	private EditText oldPasswordEdit;
	@InjectView(id = R.id.edit_new_password)
	private EditText newPasswordEdit;
	@InjectView(id = R.id.edit_confirm_password)
	private EditText confirmPasswordEdit;
	@InjectView(id = R.id.check_show_old_password)
	private CheckBox showOldPasswordBox;
	@InjectView(id = R.id.check_show_new_password)
	private CheckBox showNewPasswordBox;
	@InjectView(id = R.id.check_show_confirm_password)
	private CheckBox showConfirmPasswordBox;
	@InjectView(id = R.id.btn_confirm)
	private Button confirmButton;

	/**
	 * Receives the UPDATE_PASSWORD reply; onDestroy cancels it when the screen is destroyed.
	 */
	private ApiRequest requestCallback;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ModifyPasswordActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_password;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(this, this);
		confirmButton.setOnClickListener(this);
		PasswordVisibility.bind(showOldPasswordBox, oldPasswordEdit);
		PasswordVisibility.bind(showNewPasswordBox, newPasswordEdit);
		PasswordVisibility.bind(showConfirmPasswordBox, confirmPasswordEdit);
		requestCallback = new ApiRequest(this);
		setupTitleBar();
	}

	private void setupTitleBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_modify_password);
	}

	private void changePassword(String userToken, String oldPassword, String newPassword) {
		// With an empty token nothing is sent and only a log line is written; the user sees no
		// message.
		if (!TextUtils.isEmpty(userToken)) {
			ApiClient.getInstance(this).updatePassword(userToken, oldPassword, newPassword, requestCallback);
		} else {
			AppLogger.error("User token is empty!");
		}
	}

	@Override
	public void onRequestSuccess(int requestId, int status, Header[] headers, ApiResponse response) {
		switch (requestId) {
			case ApiClient.UPDATE_PASSWORD:
				// A Boolean false reply does nothing: no toast, and the screen stays open.
				if (response.getData() instanceof Boolean) {
					Boolean result = (Boolean) response.getData();
					if (result) {
						showToast(R.string.toast_edit_success);
						finish();
					}
				} else if (response.getData() instanceof ApiError) {
					showError((ApiError) response.getData());
				}
				break;
		}
	}

	@Override
	public void onRequestError(int requestId, int status, Header[] headers, ApiResponse response, Throwable throwable) {
		switch (requestId) {
			case ApiClient.UPDATE_PASSWORD:
				AppLogger.error(throwable.toString());
				break;
		}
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
		if (requestCallback != null) {
			requestCallback.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				if (validateInput()) {
					// The passwords are trimmed the same way validateInput trimmed them, so the
					// values sent are the ones that were checked.
					String password = newPasswordEdit.getText().toString().trim();
					changePassword(getUserToken(), oldPasswordEdit.getText().toString().trim(), password);
				}
				break;
			case R.id.titlebar_btn_back:
				finish();
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: any empty field,
	 * illegal characters in the new password, length, then the confirmation match. Only the new
	 * password is checked for format and length.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			showToast(R.string.toast_password_is_empty);
			return isValid;
		} else if (AppUtils.containsIllegalChars(newPassword)) {
			showToast(R.string.toast_password_format_error);
			return isValid;
		} else {
			int length = newPassword.length();
			// Lengths 6 to 15 after trimming are accepted; for example "abc12" (5 characters) and
			// any 16-character password are rejected.
			if (length > 15 || length < 6) {
				showToast(R.string.toast_password_length_error);
				return isValid;
			} else if (!confirmPassword.equals(newPassword)) {
				showToast(R.string.toast_confirm_password_error);
				return isValid;
			} else {
				isValid = true;
			}
		}
		return isValid;
	}
}
