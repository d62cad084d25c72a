/*
 * Hosts the third-party login choice as two tabs, one for a new account and one for an existing
 * account. Both tabs get the SocialUserInfo passed to start. The screen is started for a result
 * under REQUEST_CODE. It only sets up the tab host, its indicators and the title bar, and the back
 * button finishes it.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.ui.fragment.NewAccountFragment;
import cn.com.beldenor.gcw.ui.fragment.OldAccountFragment;

import com.jaycee.ioc.AIOC;
import com.jaycee.ioc.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

/**
 * 第三方登录页。
 * 
 */
public class SocialLoginActivity extends BaseActivity {

    /**
     * Differs from RegisterActivity's 110, so a caller's onActivityResult can tell the two screens
     * apart.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Tags given to newTabSpec; each identifies its tab within the tab host.
     */
    public static final String TAG_NEW_ACCOUNT = "NewAccountFragment";
    public static final String TAG_OLD_ACCOUNT = "OldAccountFragment";

    /**
     * Key under which start stores the SocialUserInfo in the intent.
     */
    public static final String EXTRA_DATA = "data";

    public static void start(Activity activity, SocialUserInfo data) {
        Intent intent = new Intent(activity, SocialLoginActivity.class);
        // SocialUserInfo goes in as a parcelable extra. Both tabs receive it because init forwards
        // the whole extras bundle.
        intent.putExtra(EXTRA_DATA, data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @InjectView(id = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @InjectView(id = R.id.titlebar_title)
    private TextView titleView;

    @InjectView(id = android.R.id.tabhost)
    private FragmentTabHost tabHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_login;
    }

    @Override
    protected void initViews() {
        AIOC.inject(this, this);

        // setup must come before any addTab; R.id.realtabcontent is the container the selected
        // tab's fragment is placed in.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setBackgroundResource(R.color.white);
        // Passing null removes the divider drawn between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);

        String newAccount = getString(R.string.tab_new_account);
        String oldAccount = getString(R.string.tab_old_account);

        // Tabs appear in the order added, so the new-account tab comes first and is the one shown
        // initially.
        tabHost.addTab(
                tabHost.newTabSpec(TAG_NEW_ACCOUNT).setIndicator(
                        createTabIndicator(newAccount)), NewAccountFragment.class,
                getIntent().getExtras());
        tabHost.addTab(
                tabHost.newTabSpec(TAG_OLD_ACCOUNT).setIndicator(
                        createTabIndicator(oldAccount)), OldAccountFragment.class,
                getIntent().getExtras());

        initTitleBar();
    }

    @SuppressLint("InflateParams")
    private View createTabIndicator(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.common_tab_item,
                null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(name);
        return view;
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_social_login);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_btn_back:
            finish();
            break;
        }
    }
}
