/*
 * Shows an about screen: a toolbar with a back button and title, the installed app version, and a
 * web page loaded from the app's bundled assets. Clicking back closes the screen, and pause and
 * resume are reported to the Umeng analytics agent.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.util.DeviceUtil;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
    @InjectView(R.id.btn_back)
    private ImageButton backButton;

    @InjectView(R.id.tv_title)
    private TextView titleView;

    @InjectView(R.id.tv_version)
    private TextView versionView;

    @InjectView(R.id.wv_about)
    private WebView webView;

    /**
     * Callers should pass an activity context, because this intent sets no new-task flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // Injection must come first, since the lines below use the injected views; the layout is
        // already set by the base onCreate.
        ViewInjector.inject(this, this);
        versionView.setText(DeviceUtil.getVersionName(this));
        webView.loadUrl("file:///android_asset/about.htm");
        initToolbar();
    }

    protected void initToolbar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.about);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
