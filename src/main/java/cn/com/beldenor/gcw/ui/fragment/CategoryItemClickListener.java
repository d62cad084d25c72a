/*
 * Opens the video grid screen for a tapped category by reading the item from the fragment's
 * adapter and passing it, with the fragment's activity, to VideoGridListActivity.start.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.ui.activity.VideoGridListActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryFragment fragment;
    CategoryItemClickListener(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count have no item behind them, so they are ignored.
        if (position < fragment.adapter.getCount()) {
            CategoryListItem item = (CategoryListItem) fragment.adapter.getItem(position);
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null while the fragment is detached, and the launch is then
            // skipped.
            if (activity != null) {
                VideoGridListActivity
                        .start(activity, item);
            }
        }
    }
}
