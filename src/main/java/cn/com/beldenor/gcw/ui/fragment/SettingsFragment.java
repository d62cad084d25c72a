/*
 * Shows the settings screen as a titled list of two fixed entries, about and clear cache, wired to
 * a click listener. Page start and page end are reported through MobclickAgent on resume and
 * pause. initViews injects the annotated views and then binds the list, while initData only sets
 * the title.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.SettingsAdapter;
import cn.com.beldenor.gcw.data.SettingsItem;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment {

    @ViewInject(R.id.txt_title)
    private TextView titleView;

    @ViewInject(R.id.list_view)
    private ListView listView;

    private BaseAdapter adapter;

    private List<SettingsItem> createItems() {
        // The list order sets the row positions: about is position 0 and clear cache is position
        // 1.
        List<SettingsItem> items = new ArrayList<SettingsItem>();
        items.add(new SettingsItem(R.drawable.profile_btn_about, R.string.about));
        items.add(new SettingsItem(R.drawable.ic_clear_cache, R.string.clear_cache));

        return items;
    }

    private void bindList(List<SettingsItem> items) {
        adapter = new SettingsAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        // Injection must come first, because listView and titleView stay null until it fills them.
        ViewInjector.inject(getRootView(), this);
        bindList(createItems());
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.settings);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one given to onPageStart so that the two calls pair up.
        MobclickAgent.onPageEnd("SettingsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingsFragment");
    }
}
