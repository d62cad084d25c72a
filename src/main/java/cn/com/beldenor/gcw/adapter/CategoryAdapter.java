/*
 * List adapter that shows category items as a title with an optional cover image, recycling rows
 * through a view holder kept in each row's tag and loading covers with Picasso from the item's
 * image address.
 */
package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.CategoryListItem;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    Context context;
    private List<CategoryListItem> items;
    private Picasso imageLoader;

    public CategoryAdapter(Context context, List<CategoryListItem> items) {
        this.context = context;
        this.items = items;
        // One Picasso instance for the context is fetched once and reused for every row.
        imageLoader = Picasso.with(this.context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this does not guard the range: a position at or beyond the list size
        // throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder holder;
        // Views are looked up and sized only when a row is first inflated; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
            holder = new CategoryViewHolder(this);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled row's previous text or cover in place; an item without an
        // image (a picker's) shows no cover.
        if (items != null && items.size() > 0) {
            CategoryListItem item = items.get(position);
            if (item != null) {
                holder.title.setText(item.getTitle());
                // Visibility is reset on every bind, so a recycled row that had a cover hides it
                // for an item with no image.
                holder.cover.setVisibility(TextUtils.isEmpty(item.getImg()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.getImg())) {
                    imageLoader.load(item.getImg()).placeholder(R.drawable.ic_video_default).into(holder.cover);
                }
            }
        }
        return convertView;
    }


}
