/*
 * List adapter that shows plain strings, one per row, in the dialog list layout, recycling rows
 * through a text holder kept in each row's tag.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.beldenor.gcw.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; an out-of-range position throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false);
            holder = new StringItemHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StringItemHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            String item = items.get(position);
            // A null or empty string skips setText, so a recycled row keeps the text it showed
            // before.
            if (!TextUtils.isEmpty(item)) {
                holder.text.setText(item);
            }
        }
        return convertView;
    }


}
