/*
 * Rows are reused when one is passed in; mSelectedPosition starts at -1, so no row is selected
 * until setSelectedPosition, which also redraws.
 */
package com.jaycee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.danmaku.ijk.media.widget.R;

/**
 * Stand-in for the utility library's QualityAdapter: the quality names of the player's picker,
 * one item_quality_list row each, the selected one shown selected.
 */
public class QualityAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<String> mItems;
    private int mSelectedPosition = -1;

    public QualityAdapter(Context context, List<String> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quality_list, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text_quality);
        text.setText(mItems.get(position));
        text.setSelected(position == mSelectedPosition);
        return convertView;
    }
}
