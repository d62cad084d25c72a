/*
 * Drives sign-up by phone number. A click on the SMS button checks the phone and asks for a code.
 * A click on register checks every field, then sends phone, code, password and nickname through
 * the one shared requester. Replies reach onRequestSuccess, keyed by request id. A successful
 * registration stores the user in UserSession, posts a LoginEvent, returns RESULT_OK and closes
 * the screen. The SMS button's countdown is restored at setup and saved on destroy.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.ApiExceptions;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.util.PasswordVisibility;
import cn.com.beldenor.gcw.widget.SmsButton;

import com.jaycee.ioc.AIOC;
import com.jaycee.ioc.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 注册页。
 * 
 * @workflow 手机号(验证格式) -> 输入验证码和密码/昵称 -> 注册 
 */
public class RegisterActivity extends BaseActivity {

    /**
     * A caller's onActivityResult can match this code to learn that registration ended with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE = 110;

    /**
     * Starts the screen for a result, so the calling activity hears back when registration
     * succeeds and this screen finishes.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity,
                RegisterActivity.class), REQUEST_CODE);
    }

    @InjectView(id = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @InjectView(id = R.id.titlebar_title)
    private TextView titleView;

    @InjectView(id = R.id.edit_phone)
    private EditText phoneEdit;

    @InjectView(id = R.id.edit_mcode)
    private EditText mcodeEdit;

    @InjectView(id = R.id.edit_password)
    private EditText passwordEdit;

    @InjectView(id = R.id.edit_nickname)
    private EditText nicknameEdit;

    @InjectView(id = R.id.check_show_password)
    private CheckBox showPasswordCheck;

    @InjectView(id = R.id.btn_sms)
    private SmsButton smsButton;

    @InjectView(id = R.id.btn_register)
    private Button registerButton;

    private UserSession userSession;
    /**
     * One requester serves both the SMS and register calls; replies are told apart by request id,
     * and onDestroy cancels through it.
     */
    private ApiRequest requester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Injection must run first: every @InjectView field is null until it does, and every line
        // after this uses them.
        AIOC.inject(this, this);

        // Pairs with saveCountdown in onDestroy, so a countdown saved on an earlier visit is
        // picked up when the screen is built.
        smsButton.restoreCountdown();

        // The activity is the click listener for every button; onClick routes by view id.
        smsButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        PasswordVisibility.bind(showPasswordCheck, passwordEdit);

        userSession = UserSession.getInstance(this);
        requester = new ApiRequest(this);

        initTitleBar();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_register);
    }

    private void sendSmsCode(String phone) {
        // Checks the field, not the argument; both come from the same trimmed phone text, so an
        // empty or malformed number shows a toast and sends nothing.
        if (validatePhone()) {
            ApiClient.getInstance(this).requestSmsCode(phone, requester);
        }
    }

    private void register(String phone, String mcode, String password,
            String nickname) {
        // Nothing is sent unless every field passes validateForm; the arguments themselves are not
        // checked here.
        if (validateForm()) {
            ApiClient.getInstance(this).register(phone, mcode, password, nickname,
                    requester);
        }
    }

    @Override
    public void onRequestSuccess(int id, int statusCode, Header[] headers,
            ApiResponse response) {
        switch (id) {
        // A success callback may still carry an ApiError as data, so the payload type decides the
        // outcome.
        case ApiClient.REGISTER:
            if (response.getData() instanceof SimpleUserInfo) {
                SimpleUserInfo userInfo = (SimpleUserInfo) response.getData();
                userSession.saveUserInfo(userInfo);
                // The stored username is the phone text as it reads when the reply arrives, not
                // the value captured when the request was sent.
                userSession.saveUsername(phoneEdit.getText().toString().trim());
                // LoginEvent tells subscribers the login state changed; setResult then answers the
                // caller that started this screen with REQUEST_CODE.
                EventBus.getDefault().post(new LoginEvent());
                showToast(R.string.toast_register_success);
                setResult(RESULT_OK);
                finish();
            } else if (response.getData() instanceof ApiError) {
                showError((ApiError) response.getData());
            }
            break;
        // Its data is always cast to ApiError and shown, including the success message; the
        // countdown starts only when that error says so.
        case ApiClient.SMS_CODE:
            ApiError apiError = (ApiError) response.getData();
            showError(apiError);
            if (ApiExceptions.isSuccess(apiError)) {
                smsButton.start();
            }
            break;
        }
    }

    @Override
    public void onRequestError(int id, int statusCode, Header[] headers,
            ApiResponse response, Throwable error) {
        switch (id) {
        // Falls through on purpose, so both requests share the logging below.
        case ApiClient.REGISTER:

        case ApiClient.SMS_CODE:
            AppLogger.error(error.toString());
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sms:
            sendSmsCode(phoneEdit.getText().toString().trim());
            break;
        case R.id.btn_register:
            // All four values are trimmed before sending, e.g. a nickname typed as " Tom " is sent
            // as "Tom".
            register(phoneEdit.getText().toString().trim(), mcodeEdit.getText()
                    .toString().trim(), passwordEdit.getText().toString()
                    .trim(),
                    nicknameEdit.getText().toString().trim());
            break;
        case R.id.titlebar_btn_back:
            finish();
            break;
        }
    }

    /**
     * Returns false with a toast on the first failure: empty trimmed text first, then
     * AppUtils.isValidPhone; only a non-empty number that passes both returns true.
     */
    private boolean validatePhone() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_is_empty);
            return false;
        }
        if (!AppUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
            showToast(R.string.toast_phone_format_error);
            return false;
        }
        return true;
    }

    /**
     * Checks in a fixed order and stops at the first failure with its toast: phone, code present,
     * code of exactly 6 characters, password present, no illegal characters, password length 6 to
     * 15, nickname present, nickname length 2 to 20, all bounds inclusive.
     */
    private boolean validateForm() {
        if (validatePhone()) {
            if (TextUtils.isEmpty(mcodeEdit.getText().toString().trim())) {
                showToast(R.string.toast_mcode_is_empty);
                return false;
            } else if (mcodeEdit.getEditableText().length() != 6) {
                showToast(R.string.toast_mcode_length_error);
                return false;
            } else if (TextUtils.isEmpty(passwordEdit.getText().toString()
                    .trim())) {
                showToast(R.string.toast_password_is_empty);
                return false;
            } else if (AppUtils.containsIllegalChars(passwordEdit.getText()
                    .toString().trim())) {
                showToast(R.string.toast_password_format_error);
                return false;
            } else if (passwordEdit.getText().toString().trim().length() > 15
                    || passwordEdit.getText().toString().trim().length() < 6) {
                showToast(R.string.toast_password_length_error);
                return false;
            } else if (TextUtils.isEmpty(nicknameEdit.getText().toString()
                    .trim())) {
                showToast(R.string.toast_nickname_is_empty);
                return false;
            } else if (nicknameEdit.getText().toString().trim().length() > 20
                    || nicknameEdit.getText().toString().trim().length() < 2) {
                showToast(R.string.toast_nickname_length_error);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session hooks; each onResume call is matched by onPause.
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
        // The null check covers a destroy before initViews created the requester; otherwise the
        // shared requester is asked to cancel its outstanding calls.
        if (null != requester) {
            requester.cancel();
        }
        // Saves the SMS countdown for restoreCountdown to read in a later initViews.
        smsButton.saveCountdown();
    }
}
