/*
 * Holds the single text view of a plain string row, filled by injection when bindViews is called
 * on a freshly inflated view.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;

class StringItemHolder {

    final StringListAdapter adapter;

    @ViewInject(R.id.tv_item_text)
    TextView text;

    StringItemHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        ViewInjector.inject(view, this);
    }
}
