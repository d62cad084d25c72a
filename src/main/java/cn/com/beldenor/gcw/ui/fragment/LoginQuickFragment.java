/*
 * Phone-number login with an SMS code. The SMS button validates the phone and requests a code, and
 * only a successful reply starts the button's countdown. saveCountdown in onDestroy and
 * restoreCountdown in initViews keep the countdown state of the button across instances. The login
 * button checks the phone and a six-character code, then calls quickLogin. A SimpleUserInfo reply
 * is stored in UserSession with the typed phone, a LoginEvent is posted on EventBus and the host
 * activity finishes. Both requests reply through one ApiRequest helper, keyed by request id.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.ApiExceptions;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.ui.activity.RegisterActivity;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.widget.SmsButton;

import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class LoginQuickFragment extends BaseFragment {

    private static final String PAGE_NAME = "LoginQuickFragment";

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_phone)
    private EditText phoneEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_mcode)
    private EditText mcodeEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_sms)
    private SmsButton smsButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_login)
    private Button loginButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_register)
    private Button registerButton;

    private UserSession session;
    /**
     * Pending requests are cancelled in onDestroy.
     */
    private ApiRequest requestHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_quick;
    }

    @Override
    protected void initViews() {
        // Views are injected from the root view before any of them is touched.
        com.jaycee.inject.ViewInjector.inject(getRootView(), this);

        // Restores a running countdown before the click listener is attached.
        smsButton.restoreCountdown();
        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        session = UserSession.getInstance(getActivity());
        requestHelper = new ApiRequest(this);

        // Must run after session is set, because it reads the saved account.
        fillSavedPhone();
    }

    @Override
    protected void initData() {
    }

    private void fillSavedPhone() {
        String phone = session.getAccount();
        // A saved account fills the field only if it is a valid phone number. A username saved by
        // the password login is ignored. The cursor is placed at the end.
        if (!TextUtils.isEmpty(phone) && AppUtils.isValidPhone(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }
    }

    private void sendSmsCode(String phone) {
        // validatePhone reads the edit field itself, not the argument. onClick passes that same
        // trimmed text.
        if (validatePhone()) {
            ApiClient.getInstance(getActivity()).requestSmsCode(phone, requestHelper);
        }
    }

    private void doLogin(String phone, String smsCode) {
        if (validateLoginInput()) {
            ApiClient.getInstance(getActivity()).quickLogin(phone, smsCode, requestHelper);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse) {
        switch (requestId) {
            case ApiClient.QUICK_LOGIN:
                //登录
                if (apiResponse.getData() instanceof SimpleUserInfo) {
                    SimpleUserInfo userInfo = (SimpleUserInfo) apiResponse.getData();
                    session.saveUserInfo(userInfo);
                    // Stores the typed phone as the account that fillSavedPhone prefills next
                    // time.
                    session.saveUsername(phoneEdit.getText().toString().trim());
                    EventBus.getDefault().post(new LoginEvent());
                    showToast(R.string.toast_login_success);
                    finishActivity();
                } else if (apiResponse.getData() instanceof ApiError) {
                    showError((ApiError) apiResponse.getData());
                }
                break;
            case ApiClient.SMS_CODE:
                //获取验证码
                ApiError error = (ApiError) apiResponse.getData();
                // showError runs for every reply. Only a success starts the countdown, so after a
                // failure the button can be tapped again.
                showError(error);
                if (ApiExceptions.isSuccess(error)) {
                    smsButton.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse, Throwable throwable) {
        switch (requestId) {
            case ApiClient.QUICK_LOGIN:
            case ApiClient.SMS_CODE:
                // Network failures are only logged, and the user sees no toast.
                AppLogger.error(throwable.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sms:
                sendSmsCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.btn_login:
                doLogin(phoneEdit.getText().toString().trim(), mcodeEdit.getText().toString().trim());
                break;
            case R.id.btn_register:
                RegisterActivity.start(getActivity());
                break;
        }
    }

    private boolean validatePhone() {
        boolean valid = false;
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
        } else if (!AppUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_format_error);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The phone is checked first, so a bad phone shows only the phone toast. The code must then be
     * non-empty and exactly 6 characters. For example, "12345" fails the length check.
     */
    private boolean validateLoginInput() {
        boolean valid = false;
        if (validatePhone()) {
            if (TextUtils.isEmpty(mcodeEdit.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);
            } else if (mcodeEdit.getEditableText().length() != 6) {
                showToast(R.string.toast_mcode_length_error);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request, then saves the countdown for the next restoreCountdown.
        if (requestHelper != null) {
            requestHelper.cancel();
        }
        smsButton.saveCountdown();
    }

}
