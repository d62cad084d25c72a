/*
 * Hosts two login tabs, standard and quick, each backed by its own fragment in a FragmentTabHost
 * under the title bar. Results from registration and social login close this screen. Results for
 * STANDARD_LOGIN_REQUEST_CODE are handed on to the standard login fragment.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.ui.fragment.LoginQuickFragment;
import cn.com.beldenor.gcw.ui.fragment.LoginStandardFragment;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录窗体
 */

public class LoginActivity extends BaseActivity {

	@InjectView(id = R.id.titlebar_btn_back)
	private ImageButton backButton;
	@InjectView(id = R.id.titlebar_title)
	private TextView titleView;
	@InjectView(id = android.R.id.tabhost)
	private FragmentTabHost tabHost;

	/**
	 * Tab tags also serve as fragment tags, so onActivityResult finds the standard fragment by
	 * TAG_STANDARD_LOGIN.
	 */
	public static final String TAG_STANDARD_LOGIN = "LoginStandardFragment";
	public static final String TAG_QUICK_LOGIN = "LoginQuickFragment";
	/**
	 * Results for this code arrive at the activity, which forwards them to the standard login
	 * fragment.
	 */
	public static final int STANDARD_LOGIN_REQUEST_CODE = 5668;

	public static void start(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(this, this);
		// setup must come before addTab; R.id.realtabcontent is the container the tab fragments
		// are placed in.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.setBackgroundResource(R.color.white);
		// A null divider removes the separator between the two tabs.
		tabHost.getTabWidget().setDividerDrawable(null);

		String standardLoginText = getString(R.string.tab_standard_login);
		String quickLoginText = getString(R.string.tab_quick_login);
		TabHost.TabSpec standSpec = tabHost.newTabSpec(TAG_STANDARD_LOGIN).setIndicator(createTabIndicator(standardLoginText));
		tabHost.addTab(standSpec, LoginStandardFragment.class, null);
		TabHost.TabSpec quickSpec = tabHost.newTabSpec(TAG_QUICK_LOGIN).setIndicator(createTabIndicator(quickLoginText));
		tabHost.addTab(quickSpec, LoginQuickFragment.class, null);

		setupTitleBar();
	}

	@SuppressLint("InflateParams")
	private View createTabIndicator(String text) {
		// Inflated without a parent because the tab widget attaches the returned view; tab_text
		// holds the label.
		View rootView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, null);
		TextView tabText = (TextView) rootView.findViewById(R.id.tab_text);
		tabText.setText(text);
		return rootView;
	}

	private void setupTitleBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_login);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on; other result codes leave the screen open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case RegisterActivity.REQUEST_CODE:
				// A successful registration or social login ends the login flow, so this screen
				// closes as well.
				case SocialLoginActivity.REQUEST_CODE:
					finish();
					break;
				case STANDARD_LOGIN_REQUEST_CODE:
					// The fragment is looked up by its tab tag; if none is found, the result is
					// dropped.
					LoginStandardFragment standardFragment = (LoginStandardFragment) getSupportFragmentManager().findFragmentByTag
							(TAG_STANDARD_LOGIN);
					if (standardFragment != null) {
						standardFragment.onActivityResult(requestCode, resultCode, data);
					}
					break;
			}
		}
	}

}
