/*
 * Base for list adapters backed by a List: it keeps the items, the context and a layout inflater,
 * and gives a null-safe count and lookup.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    public List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    public ListBaseAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing; negative positions are
        // not checked.
        return items != null && position < items.size() ? items.get(position) : null;
    }


}
