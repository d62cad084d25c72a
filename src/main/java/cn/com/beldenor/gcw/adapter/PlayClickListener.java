/*
 * Sends a tap on a downloaded video's play button to the adapter, which opens that video's details
 * screen.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;

class PlayClickListener extends PositionClickListener {

    final VideoDownloadAdapter adapter;

    PlayClickListener(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.openDetails(position);
    }
}
