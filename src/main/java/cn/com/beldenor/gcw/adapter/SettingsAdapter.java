/*
 * List adapter for the settings menu: each row shows an item's icon resource and title, with views
 * cached in a holder kept in the row's tag.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SettingsItem;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {

    private Context context;
    private List<SettingsItem> items;

    public SettingsAdapter(Context context, List<SettingsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; a position outside a non-null list throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItemHolder holder;
        // A new row is inflated and its holder created only when there is no view to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_list, parent, false);
            holder = new SettingsItemHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SettingsItemHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            SettingsItem item = items.get(position);
            // A null item leaves the recycled row's icon and title as they were.
            if (item != null) {
                holder.icon.setImageResource(item.getIcon());
                holder.title.setText(item.getTitle());
            }
        }
        return convertView;
    }


}
