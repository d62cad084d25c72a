/*
 * Starts a search for a tapped keyword; the adapter's items are plain strings.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.ui.activity.SearchActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment fragment;
    SearchItemClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count have no keyword and are ignored. The keyword is
        // passed as stored, without trimming.
        if (position < fragment.adapter.getCount()) {
            String keyword = (String) fragment.adapter.getItem(position);
            SearchActivity.start(fragment.getActivity(), keyword);
        }
    }
}
