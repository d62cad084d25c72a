/*
 * Shows the personal center: a portrait and nickname header, plus menu rows whose icons, titles
 * and visibility depend on login state. The loggedIn flag is set only by refreshUserInfo from
 * BeldeNorApp's login check. updateLoginItems and onClick read that flag, so refreshUserInfo must
 * run before them; initViews and the LoginEvent handler both keep that order. The fragment
 * registers with EventBus in initViews and unregisters in onDestroy, so a login made elsewhere
 * refreshes the header and rows while the fragment exists. Taps open login or edit-info depending
 * on the flag, or the upload list, settings and about screens.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.ui.activity.AboutActivity;
import cn.com.beldenor.gcw.ui.activity.EditInfoActivity;
import cn.com.beldenor.gcw.ui.activity.LoginActivity;
import cn.com.beldenor.gcw.ui.activity.SettingsActivity;
import cn.com.beldenor.gcw.ui.activity.UploadListActivity;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment {
    private static final String TAG = "PersonalFragment";

    @ViewInject(value = R.id.user_portrait)
    private CircleImageView portraitView;

    @ViewInject(value = R.id.user_nickname)
    private TextView nicknameView;

    @ViewInject(value = R.id.item_login_or_edit)
    private View loginOrEditItem;

    @ViewInject(value = R.id.item_upload_list)
    private View uploadListItem;

    @ViewInject(value = R.id.item_settings)
    private View settingsItem;

    @ViewInject(value = R.id.item_about)
    private View aboutItem;

    /**
     * Created in initViews and used for every portrait load.
     */
    private Picasso picasso;

    /**
     * Caches the result of the last refreshUserInfo; it stays false until that method first runs.
     */
    private boolean loggedIn = false; // 是否登录

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        portraitView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        loginOrEditItem.setOnClickListener(this);
        uploadListItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        picasso = Picasso.with(getActivity());
        // Registered after injection, because onEvent writes to the injected views.
        EventBus.getDefault().register(this);
        refreshUserInfo();
        setupMenuItems();
    }

    /**
     * Called by EventBus for each posted LoginEvent, such as those from the account fragments.
     * refreshUserInfo runs first so that updateLoginItems sees the new loggedIn value.
     */
    public void onEvent(LoginEvent event) {
        refreshUserInfo();
        updateLoginItems();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        if (BeldeNorApp.getInstance().isLoggedIn()) { // 已登录
            final SimpleUserInfo userInfo = UserSession.getInstance(getActivity()).getUserInfo();
            // With an empty portrait value, nothing is loaded and the view keeps whatever image it
            // already shows.
            if (!TextUtils.isEmpty(userInfo.getUserPortrait())) {
                if (userInfo.getUserPortrait().startsWith("http://") || userInfo.getUserPortrait().startsWith("https://")) {
                    picasso.load(userInfo.getUserPortrait())
                            .placeholder(R.drawable.default_portrait_personal)
                            .into(portraitView);
                } else {
                    picasso.load(Uri.fromFile(new File(userInfo.getUserPortrait())))
                            .placeholder(R.drawable.default_portrait_personal)
                            .into(portraitView);
                }
            }
            nicknameView.setText(userInfo.getNickName());
            loggedIn = true;
        } else { // 未登录
            picasso.load(R.drawable.default_portrait_personal).into(portraitView);
            nicknameView.setText(R.string.text_no_login);
            loggedIn = false;
        }
    }

    private void setupMenuItems() {
        // The login rows depend on loggedIn, so refreshUserInfo must already have run. The
        // settings and about rows are the same in both states.
        updateLoginItems();
        ((ImageView) settingsItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_settings);
        ((TextView) settingsItem.findViewById(R.id.personal_title)).setText(R.string.title_settings);
        ((ImageView) aboutItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_about);
        ((TextView) aboutItem.findViewById(R.id.personal_title)).setText(R.string.title_about);
    }

    private void updateLoginItems() {
        // When logged out, the upload row is hidden; its icon and title are set only on the
        // logged-in path, which also shows it.
        if (!loggedIn) {
            ((ImageView) loginOrEditItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_login);
            ((TextView) loginOrEditItem.findViewById(R.id.personal_title)).setText(R.string.title_login_register);
            uploadListItem.setVisibility(View.GONE);
        } else {
            ((ImageView) loginOrEditItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_edit);
            ((TextView) loginOrEditItem.findViewById(R.id.personal_title)).setText(R.string.title_edit_info);
            ((ImageView) uploadListItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_upload_list);
            ((TextView) uploadListItem.findViewById(R.id.personal_title)).setText(R.string.title_upload_list);
            uploadListItem.setVisibility(View.VISIBLE);
        }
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
        EventBus.getDefault().unregister(this); // remove register.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_portrait:
            case R.id.user_nickname:
            case R.id.item_login_or_edit: // 登录或完善信息
                // Uses the flag from the last refresh rather than asking the app again at click
                // time.
                if (!loggedIn) { // 未登录跳转到登录页面
                    LoginActivity.start(getActivity());
                } else { // 已登录跳转到完善信息页面
                    EditInfoActivity.start(getActivity());
                }
                break;
            case R.id.item_upload_list: // 上传列表
                // Reachable only while the row is visible, which is only after a logged-in
                // refresh, since a GONE view gets no clicks.
                UploadListActivity.start(getActivity());
                break;
            case R.id.item_settings: // 设置
                SettingsActivity.start(getActivity());
                break;
            case R.id.item_about: // 关于
                AboutActivity.start(getActivity());
                break;
        }
    }
}
