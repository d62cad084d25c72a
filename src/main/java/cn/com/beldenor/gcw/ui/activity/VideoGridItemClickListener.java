package cn.com.beldenor.gcw.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.data.VideoListItem;

/**
 * Opens details for a tapped video in the grid.
 */
class VideoGridItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final VideoGridListActivity activity;

	VideoGridItemClickListener(VideoGridListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on rows at or past the adapter count are ignored.
		// The header row takes the first cells of the grid.
		position -= activity.gridView.getHeaderViewCount() * activity.gridView.getNumColumns();
		if (position >= 0 && position < activity.adapter.getCount()) {
			VideoListItem videoItem = activity.adapter
					.getItem(position);
			VideoDetailsActivity.start(activity, videoItem);
		}
	}
}
