/*
 * Username-and-password login plus social login through the Umeng social SDK. The login button
 * validates input and calls ApiClient.login. A SimpleUserInfo reply is saved to UserSession, a
 * LoginEvent is posted and the host activity closes. The social icons start OAuth through
 * authorizePlatform, with a SocialAuthListener that holds this fragment and a login type. When an
 * openid login reply is an ApiError, fetchSocialUserInfo asks the platform for the user's profile
 * through SocialUserInfoListener. onActivityResult forwards results to the SSO handler for the
 * request code, so the SDK can finish authorization.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.ui.activity.RegisterActivity;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;
import cn.com.beldenor.gcw.util.PasswordVisibility;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class LoginStandardFragment extends BaseFragment {

    private static final String PAGE_NAME = "LoginStandardFragment";

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_username)
    private EditText usernameEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_password)
    private EditText passwordEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.check_show_password)
    private CheckBox showPasswordCheck;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_login)
    private Button loginButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_register)
    private Button registerButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.login_sina)
    private ImageView sinaLoginView;

    @com.jaycee.inject.annotation.InjectView(id = R.id.login_qq)
    private ImageView qqLoginView;

    private UserSession session;
    /**
     * Cancelled in onDestroy. Both login requests reply through it.
     */
    private ApiRequest requestHelper;
    /**
     * Created in initSocial. authorizePlatform, fetchSocialUserInfo and onActivityResult all
     * depend on it being set.
     */
    private UMSocialService socialService;
    /**
     * Set by SocialAuthListener; read when openid login fails, to fetch the social user info.
     */
    SHARE_MEDIA socialMedia;
    String openId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_standard;
    }

    @Override
    protected void initViews() {
        com.jaycee.inject.ViewInjector.inject(getRootView(), this);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);

        // Ties the checkbox to whether the password field shows its text.
        PasswordVisibility.bind(showPasswordCheck, passwordEdit);

        session = UserSession.getInstance(getActivity());
        requestHelper = new ApiRequest(this);

        fillSavedUsername();
        // Registers the platform handlers before any social icon can trigger authorizePlatform.
        initSocial();
    }

    @Override
    protected void initData() {
    }

    private void fillSavedUsername() {
        String username = session.getAccount();
        // Any non-empty saved account is prefilled, with no phone-format check, and the cursor is
        // put at the end.
        if (!TextUtils.isEmpty(username)) {
            usernameEdit.setText(username);
            usernameEdit.setSelection(username.length());
        }
    }

    private void doLogin(String username, String password) {
        if (validateLoginInput()) {
            ApiClient.getInstance(getActivity()).login(username, password, requestHelper);
        }
    }

    /**
     * Package-private. An empty or null openid is logged, and no request is sent.
     */
    void loginByOpenId(String openid, int loginType) {
        if (!TextUtils.isEmpty(openid)) {
            ApiClient.getInstance(getActivity()).loginByOpenId(openid, loginType, requestHelper);
        } else {
            AppLogger.error("Social openid is null!");
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse) {
        switch (requestId) {
            case ApiClient.LOGIN:
                if (apiResponse.getData() instanceof SimpleUserInfo) {
                    SimpleUserInfo userInfo = (SimpleUserInfo) apiResponse.getData();
                    session.saveUserInfo(userInfo);
                    // Only password login stores an account. Openid login leaves the saved account as
                    // it was.
                    session.saveUsername(usernameEdit.getText().toString().trim());
                    EventBus.getDefault().post(new LoginEvent());
                    showToast(R.string.toast_login_success);
                    finishActivity();
                } else if (apiResponse.getData() instanceof ApiError) {
                    showError((ApiError) apiResponse.getData());
                }
                break;
            // On success the user info is saved without a username, and the same event, toast and
            // finish steps as password login follow.
            case ApiClient.OPENID_LOGIN:
                if (apiResponse.getData() instanceof SimpleUserInfo) {
                    SimpleUserInfo simpleUserInfo = (SimpleUserInfo) apiResponse.getData();
                    session.saveUserInfo(simpleUserInfo);
                    EventBus.getDefault().post(new LoginEvent());
                    showToast(R.string.toast_login_success);
                    finishActivity();
                } else if (apiResponse.getData() instanceof ApiError) {
                    // An ApiError reply leads to fetching the platform profile for socialMedia,
                    // which must be set before this reply comes in.
                    fetchSocialUserInfo(socialMedia);
                }
                break;
        }

    }

    @Override
    public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse, Throwable throwable) {
        switch (requestId) {
            case ApiClient.LOGIN:
            case ApiClient.OPENID_LOGIN:
                // Failures are only logged.
                AppLogger.error(throwable.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin(usernameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                break;
            case R.id.btn_register:
                RegisterActivity.start(getActivity());
                break;
            case R.id.login_sina:
                // The second argument travels to SocialAuthListener as loginType.
                authorizePlatform(SHARE_MEDIA.SINA, 4);
                break;
            case R.id.login_qq:
                authorizePlatform(SHARE_MEDIA.QQ, 3);
                break;
        }
    }

    /**
     * Checks run in order, and only the first failure shows its toast. The trimmed password must
     * have no illegal characters and be 6 to 15 characters long. For example, 5 or 16 characters
     * fail, while 6 or 15 pass.
     */
    private boolean validateLoginInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            showToast(R.string.toast_username_or_phone_is_empty);
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            showToast(R.string.toast_password_is_empty);
        } else if (AppUtils.containsIllegalChars(passwordEdit.getText().toString().trim())) {
            showToast(R.string.toast_password_format_error);
        } else {
            int length = passwordEdit.getText().toString().trim().length();
            if (length > 15 || length < 6) {
                showToast(R.string.toast_password_length_error);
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
        // Cancels pending login requests so no reply reaches a destroyed fragment.
        if (requestHelper != null) {
            requestHelper.cancel();
        }
    }

    private void initSocial() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Turns off the SDK's own toasts, so this fragment's messages are the only ones shown.
        socialService.getConfig().closeToast();


        // Each handler is added to the SDK, so its platform can be used for OAuth.
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMQQSsoHandler qqHandler = new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqHandler.addToSocialSDK();

        // The SINA platform authorizes through an SSO handler set on the config. onActivityResult
        // later looks it up by request code.
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    private void authorizePlatform(SHARE_MEDIA platform, int loginType) {
        // A new listener is made for each tap, carrying this fragment and the login type.
        socialService.doOauthVerify(getActivity(), platform, new SocialAuthListener(this, loginType));

    }

    private void fetchSocialUserInfo(SHARE_MEDIA shareMedia) {
        // The listener is given the platform, so the profile reply can be matched to it.
        socialService.getPlatformInfo(getActivity(), shareMedia, new SocialUserInfoListener(this, shareMedia));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results whose request code has no SSO handler return null and are ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
