/*
 * Forwards each tap on the downloaded list to the fragment's adapter, which decides what the
 * position means; the position is passed on unchecked.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class DownloadedItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadedFragment fragment;
    DownloadedItemClickListener(DownloadedFragment downloadedFragment) {
        fragment = downloadedFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.handleItemClick(position);
    }
}
