package cn.com.beldenor.gcw.adapter;

import android.view.View;

public abstract class PositionClickListener implements View.OnClickListener {

    // the row position travels in the clicked view's tag
    public static void setPosition(View view, int position) {
        // Overwrites any other tag on the view, such as a view holder.
        view.setTag(position);
    }

    public abstract void onItemClick(View view, int position);

    @Override
    public void onClick(View v) {
        // Throws if the tag is missing or not an Integer, so setPosition must run before a click.
        onItemClick(v, (Integer) v.getTag());
    }
}
