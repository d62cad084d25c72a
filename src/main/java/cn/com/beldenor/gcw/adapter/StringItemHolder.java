package cn.com.beldenor.gcw.adapter;

import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;

/**
 * Holds the single text view of a string row.
 */
class StringItemHolder {

    final StringListAdapter adapter;

    @com.jaycee.d.a.a_2(a = R.id.tv_item_text)
    TextView text;

    StringItemHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindViews(View view) {
        // Fills the annotated text field from the row view.
        com.jaycee.d.a_2.a(view, this);
    }
}
