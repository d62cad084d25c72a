/*
 * Shows the settings list: download manager, password change and logout. The last two are hidden
 * when the app reports no logged-in user at setup. The download and password items open their own
 * activities. Logout reads the token from UserSession and, if it is non-empty, sends it through
 * the requester; the success callback clears the session, posts a LoginEvent and closes the
 * screen. The requester is cancelled on destroy.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.util.AppLogger;

import com.jaycee.ioc.AIOC;
import com.jaycee.ioc.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 设置页。
 * 
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Plain start with no request code: this screen returns no result to its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @InjectView(id = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @InjectView(id = R.id.titlebar_title)
    private TextView titleView;

    @InjectView(id = R.id.item_download)
    private View downloadItem;

    @InjectView(id = R.id.item_modify_password)
    private View modifyPasswordItem;

    @InjectView(id = R.id.view_logout)
    private View logoutView;

    @InjectView(id = R.id.btn_logout)
    private Button logoutButton;

    private ApiRequest requester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        // Must run before any injected view is touched below.
        AIOC.inject(this, this);

        downloadItem.setOnClickListener(this);
        modifyPasswordItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        requester = new ApiRequest(this);

        // When logged out, the password and logout entries are GONE and cannot be clicked.
        hideLoggedOutItems();
        initTitleBar();
        initItemTitles();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_settings);
    }

    /**
     * Both items use a layout holding a settings_title view, so each title is looked up inside its
     * own item rather than across the activity.
     */
    private void initItemTitles() {
        ((TextView) downloadItem.findViewById(R.id.settings_title))
                .setText(R.string.title_download_manager);
        ((TextView) modifyPasswordItem.findViewById(R.id.settings_title))
                .setText(R.string.title_modify_password);
    }

    private void hideLoggedOutItems() {
        // Checked only once, at setup; logging in or out while the screen is open does not change
        // what is shown.
        if (!BeldeNorApp.getInstance().isLoggedIn()) {
            modifyPasswordItem.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only the token; the reply arrives in onRequestSuccess or onRequestError under
     * ApiClient.LOGOUT.
     */
    private void logout(String token) {
        ApiClient.getInstance(this).logout(token, requester);
    }

    @Override
    public void onRequestSuccess(int id, int statusCode, Header[] headers,
            ApiResponse response) {
        switch (id) {
        // The local session is cleared only after the server call succeeds; on error it is only
        // logged and the user stays logged in.
        case ApiClient.LOGOUT:
            UserSession.getInstance(this).logout();
            // Same event type posted after registration, here signalling the changed login state
            // to subscribers.
            EventBus.getDefault().post(new LoginEvent());
            showToast(R.string.toast_logout_success);
            finish();
            break;
        }
    }

    @Override
    public void onRequestError(int id, int statusCode, Header[] headers,
            ApiResponse response, Throwable error) {
        switch (id) {
        case ApiClient.LOGOUT:
            AppLogger.error(error.toString());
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
        // Asks the requester to cancel its outstanding calls; the null check covers a destroy
        // before initViews ran.
        if (null != requester) {
            requester.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_download:
            DownloadManagerActivity.start(this);
            break;
        case R.id.item_modify_password:
            ModifyPasswordActivity.start(this);
            break;
        case R.id.btn_logout:
            SimpleUserInfo userInfo = UserSession.getInstance(this).getUserInfo();
            // With an empty or null token the click does nothing: no request and no local logout.
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                logout(userInfo.getToken());
            }
            break;
        case R.id.titlebar_btn_back:
            finish();
            break;
        }
    }
}
