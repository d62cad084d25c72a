/*
 * Registers a new account for a user who arrives with social sign-in data. The phone field first
 * drives an SMS code request; the phone, code and password are then sent together with the
 * SocialUserInfo passed in the arguments under "data". initViews must run before any click,
 * because it injects the views, creates the shared ApiRequest that carries both calls and their
 * replies, and loads the arguments. Replies come back through onRequestSuccess, keyed by request
 * id. A successful registration stores the user in UserSession, posts a LoginEvent and closes the
 * host activity with RESULT_OK.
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
import cn.com.beldenor.gcw.api.ApiExceptions;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.util.PasswordVisibility;
import cn.com.beldenor.gcw.widget.SmsButton;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 注册(新账号登录)
 */
public class NewAccountFragment extends BaseFragment {
    /**
     * Page name passed to MobclickAgent, paired between onResume and onPause.
     */
    private static final String TAG = "NewAccountFragment";

    @ViewInject(value = R.id.edit_phone)
    private EditText phoneEdit;

    @ViewInject(value = R.id.edit_mcode)
    private EditText mCodeEdit;

    @ViewInject(value = R.id.edit_password)
    private EditText passwordEdit;

    @ViewInject(value = R.id.check_show_password)
    private CheckBox showPasswordCheck;

    @ViewInject(value = R.id.btn_sms)
    private SmsButton smsButton;

    @ViewInject(value = R.id.btn_login)
    private Button loginButton;

    private UserSession userSession;
    /**
     * Set in initViews. It is the callback target for every ApiClient call made here and is
     * cancelled in onDestroy.
     */
    private ApiRequest apiRequest;

    /**
     * Stays null when the fragment has no arguments or no "data" entry; login then only logs an
     * error and sends nothing.
     */
    private SocialUserInfo socialUserInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_account;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        // Restored before the listeners are attached, so a countdown saved by an earlier instance
        // in onDestroy carries on.
        smsButton.restoreCountdown();
        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        PasswordVisibility.bind(showPasswordCheck, passwordEdit);
        userSession = UserSession.getInstance(getActivity());
        apiRequest = new ApiRequest(this);
        loadArguments();
    }

    @Override
    protected void initData() {

    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            socialUserInfo = args.getParcelable("data");
        }
    }

    /**
     * 请求短信
     *
     * @param phone 手机号码
     */
    private void requestSmsCode(String phone) {
        // Validates the field text, not the parameter; onClick passes the same trimmed field text,
        // so the two agree.
        if (validatePhone()) {
            ApiClient.getInstance(getActivity()).requestSmsCode(phone, apiRequest);
        }
    }

    /**
     * @param phone  手机号
     * @param mCode  验证码
     * @param passwd 密码
     * @param data   Social user info.
     */
    private void login(String phone, String mCode, String passwd, SocialUserInfo data) {
        // Validation comes first, so a form that fails shows its toast even when data is null. A
        // valid form with null data is only logged, with no feedback to the user.
        if (validateForm()) {
            if (data != null) {
                ApiClient.getInstance(getActivity()).register(phone, mCode, passwd, data, apiRequest);
            } else {
                AppLogger.error("SocialUserInfo is null!");
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse response) {
        SimpleUserInfo userInfo;
        switch (requestId) {
            // Its result is always read as an ApiError, so getData must hold one here or the cast
            // throws.
            case ApiClient.SMS_CODE:
                ApiError error = (ApiError) response.getData();
                showError(error);
                // showError runs for every reply, but the button countdown starts only when the
                // error object reports success.
                if (ApiExceptions.isSuccess(error)) {
                    smsButton.start();
                }
                break;
            // On success the session, saved username and LoginEvent are set before the activity
            // closes with RESULT_OK.
            case ApiClient.SOCIAL_REGISTER:
                if (response.getData() instanceof SimpleUserInfo) {
                    userInfo = (SimpleUserInfo) response.getData();
                    userSession.saveUserInfo(userInfo);
                    // Reads the phone field again at reply time instead of keeping the value that
                    // was sent in the request.
                    userSession.saveUsername(phoneEdit.getText().toString().trim());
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
            case ApiClient.SMS_CODE:
            case ApiClient.SOCIAL_REGISTER:
                // Transport failures for both requests are only logged; no toast is shown and the
                // countdown does not start.
                AppLogger.error(throwable.toString());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms: // Get sms code.
                requestSmsCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.btn_login: // login or register.
                login(phoneEdit.getText().toString().trim(), mCodeEdit.getText().toString().trim(),
                        passwordEdit.getText().toString().trim(), socialUserInfo);
                break;
        }
    }

    /**
     * Empty input is checked first, so an empty field shows only the empty-phone toast and never
     * the format toast.
     */
    private boolean validatePhone() {
        boolean result = false;
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
        } else if (!AppUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_format_error);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Checks stop at the first failure, and each shows one toast: the phone, then that the code is
     * present and exactly 6 long, then that the password is present, has no illegal characters and
     * has a trimmed length from 6 to 15 inclusive. For example, a 5- or 16-character password gets
     * the length toast. The code length is measured on the untrimmed text.
     */
    private boolean validateForm() {
        boolean result = false;
        if (validatePhone()) {
            if (TextUtils.isEmpty(mCodeEdit.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);
            } else if (mCodeEdit.getEditableText().length() != 6) {
                showToast(R.string.toast_mcode_length_error);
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
        if (apiRequest != null) {
            // Cancels outstanding work held by this fragment's ApiRequest before the fragment goes
            // away.
            apiRequest.cancel();
        }
        // Persist the countdown so a recreated screen resumes it in initViews.
        smsButton.saveCountdown();
    }
}
