/*
 * Opens the details screen for a tapped home video by turning the list position into an adapter
 * index.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.ui.activity.VideoDetailsActivity;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;
    HomeItemClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are offset by one against the adapter
        if (position > 0 && (position - 1) < fragment.listAdapter.getCount()) {
            SimpleVideoListItem item = fragment.listAdapter
                    .getItem(position - 1);
            VideoDetailsActivity.start(fragment.getActivity(), item);
        }
    }
}
