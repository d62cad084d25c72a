/*
 * Signs in with an existing account and links it to the SocialUserInfo passed in the arguments
 * under "data". initViews injects the views, creates the ApiRequest that receives the login reply,
 * fills in the username last saved in UserSession and reads the arguments. A click validates the
 * fields, then calls ApiClient.login. On a successful reply, onRequestSuccess stores the user,
 * saves the typed username, posts a LoginEvent and closes the host activity with RESULT_OK. An
 * ApiError reply is shown to the user instead.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.util.PasswordVisibility;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 登录(老账号登录)
 */
public class OldAccountFragment extends BaseFragment {
    private static final String TAG = "OldAccountFragment";

    @ViewInject(value = R.id.edit_username)
    private EditText usernameEdit;

    @ViewInject(value = R.id.edit_password)
    private EditText passwordEdit;

    @ViewInject(value = R.id.check_show_password)
    private CheckBox showPasswordCheck;

    @ViewInject(value = R.id.btn_login)
    private Button loginButton;

    private UserSession userSession;
    /**
     * Receives the SOCIAL_LOGIN reply and is cancelled in onDestroy.
     */
    private ApiRequest apiRequest;

    /**
     * Stays null without arguments or a "data" entry; login then logs an error and makes no
     * request.
     */
    private SocialUserInfo socialUserInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_old_account;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        loginButton.setOnClickListener(this);
        PasswordVisibility.bind(showPasswordCheck, passwordEdit);
        userSession = UserSession.getInstance(getActivity());
        apiRequest = new ApiRequest(this);
        // Must follow the userSession assignment, since it reads the saved account from it.
        fillSavedUsername();
        loadArguments();
    }

    @Override
    protected void initData() {

    }

    /**
     * Fill the saved username.
     */
    private void fillSavedUsername() {
        final String username = userSession.getAccount();
        if (!TextUtils.isEmpty(username)) {
            usernameEdit.setText(username);
            // Puts the cursor after the filled-in text; for a 5-character name the selection index
            // is 5.
            usernameEdit.setSelection(username.length());
        }
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            socialUserInfo = args.getParcelable("data");
        }
    }

    /**
     * @param username 用户名
     * @param password 密码
     * @param data     Social user info.
     */
    private void login(String username, String password, SocialUserInfo data) {
        // Field checks run before the null check, so invalid input still gets its toast even when
        // data is null.
        if (validateForm()) {
            if (data != null) {
                ApiClient.getInstance(getActivity()).login(username, password, data, apiRequest);
            } else { // 社会化信息为空
                AppLogger.error("SocialUserInfo is null!");
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response) {
        SimpleUserInfo userInfo;
        switch (requestId) {
            // Any data that is neither SimpleUserInfo nor ApiError is ignored without feedback.
            case ApiClient.SOCIAL_LOGIN:
                if (response.getData() instanceof SimpleUserInfo) {
                    userInfo = (SimpleUserInfo) response.getData();
                    userSession.saveUserInfo(userInfo);
                    // Saves the trimmed field text, so any leading or trailing spaces typed are
                    // dropped.
                    userSession.saveUsername(usernameEdit.getText().toString().trim());
                    EventBus.getDefault().post(new LoginEvent());
                    showToast(R.string.toast_login_success);
                    getActivity().setResult(Activity.RESULT_OK);
                    finishActivity();
                } else if (response.getData() instanceof ApiError) {
                    showError((ApiError) response.getData());
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse response, Throwable throwable) {
        switch (requestId) {
            case ApiClient.SOCIAL_LOGIN:
                // A failed login is only logged; the user sees no toast.
                AppLogger.error(throwable.toString());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: // login.
                login(usernameEdit.getText().toString().trim(),
                        passwordEdit.getText().toString().trim(), socialUserInfo);
                break;
        }
    }

    /**
     * The username only needs to be non-empty after trimming, with no phone format check. The
     * password rules match the new-account form: present, free of illegal characters, and 6 to 15
     * characters after trimming, so "abc12" (5 long) gets the length toast.
     */
    private boolean validateForm() {
        boolean result = false;
        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            showToast(R.string.toast_username_or_phone_is_empty);
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            showToast(R.string.toast_password_is_empty);
        } else if (AppUtils.containsIllegalChars(passwordEdit.getText().toString().trim())) {
            showToast(R.string.toast_password_format_error);
        } else if (passwordEdit.getText().toString().trim().length() <= 15
                && passwordEdit.getText().toString().trim().length() >= 6) {
            result = true;
        } else {
            showToast(R.string.toast_password_length_error);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initViews never ran.
        if (apiRequest != null) {
            apiRequest.cancel();
        }
    }
}
