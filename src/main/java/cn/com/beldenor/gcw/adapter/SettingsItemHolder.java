/*
 * Holds a settings row's icon and title views, filled by annotation-driven injection in bindViews,
 * which must run before the adapter sets either view.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

class SettingsItemHolder {

    final SettingsAdapter adapter;

    @ViewInject(R.id.iv_item_setting)
    ImageView icon;

    @ViewInject(R.id.tv_item_setting)
    TextView title;

    SettingsItemHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        ViewInjector.inject(view, this);
    }
}
