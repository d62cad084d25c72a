package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

/**
 * Holds the icon and title views of a settings row.
 */
class SettingsItemHolder {

    final SettingsAdapter adapter;

    @com.jaycee.d.a.a_2(a = R.id.iv_item_setting)
    ImageView icon;

    @com.jaycee.d.a.a_2(a = R.id.tv_item_setting)
    TextView title;

    SettingsItemHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // Fills the annotated fields from the row view.
        com.jaycee.d.a_2.a(view, this);
    }
}
