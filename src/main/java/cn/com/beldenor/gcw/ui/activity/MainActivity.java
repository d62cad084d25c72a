/*
 * Main screen with four tabs. Each tab is a fragment shown in a shared content area under a custom
 * indicator with an icon and a title. The tabs are built in initViews from three parallel arrays
 * of fragment classes, icons and titles. The screen also inflates an options menu, whose settings
 * item is consumed with no further action, and reports pause and resume to the Umeng analytics
 * agent.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.ui.fragment.CategoryFragment;
import cn.com.beldenor.gcw.ui.fragment.HomeFragment;
import cn.com.beldenor.gcw.ui.fragment.SearchFragment;
import cn.com.beldenor.gcw.ui.fragment.SettingsFragment;

import com.jaycee.inject.ViewInjector;
import com.jaycee.inject.annotation.InjectView;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends BaseActivity {

    @InjectView(android.R.id.tabhost)
    private FragmentTabHost tabHost;

    /**
     * Index i of tabClasses, tabIcons and tabTitles describes the same tab. The arrays must keep
     * the same length and order, or createTabView reads past the end of a shorter array.
     */
    private Class<?>[] tabClasses = { HomeFragment.class, CategoryFragment.class, SearchFragment.class,
            SettingsFragment.class };

    private int[] tabIcons = { R.drawable.tab_item_home, R.drawable.tab_item_categories, R.drawable.tab_item_search,
            R.drawable.tab_item_settings };

    private int[] tabTitles = { R.string.tab_home, R.string.tab_categories, R.string.tab_search, R.string.tab_settings };

    @SuppressLint("InflateParams")
    private View createTabView(int index) {
        // Inflated without a parent, so the tab widget supplies the layout parameters.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_main, null);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_icon);
        TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        iconView.setImageResource(tabIcons[index]);
        titleView.setText(tabTitles[index]);
        return tabView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(this, this);
        // setup must run before any addTab; it binds the tab host to the fragment manager and to
        // the container that shows the selected tab's fragment.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_tabcontent);
        tabHost.setBackgroundResource(R.color.lightgrey);
        TabWidget widget = tabHost.getTabWidget();
        widget.setDividerDrawable(null);
        for (int i = 0; i < tabClasses.length; i++) {
            // The localized title doubles as the tab tag, so the titles must be distinct.
            String title = getString(tabTitles[i]);
            TabSpec spec = tabHost.newTabSpec(title).setIndicator(createTabView(i));
            tabHost.addTab(spec, tabClasses[i], null);
        }
    }

    @Override
    public void onSuccess(int requestId, int statusCode, Header[] headers, HandlerResult result) {
        switch (requestId) {
        }

    }

    @Override
    public void onFailure(int requestId, int statusCode, Header[] headers, HandlerResult result, Throwable error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to the base onCreate, which sets the layout and builds the tabs.
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so nothing else reacts to it.
            return true;
        }
        return super.onOptionsItemSelected(item);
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
