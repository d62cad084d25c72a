package cn.com.beldenor.gcw.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.data.VideoListItem;

/**
 * Opens a tapped upload's details; the list's blank header row comes first, so positions are
 * shifted by it.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
	final UploadListActivity activity;

	ItemClickHandler(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.listView.getHeaderViewsCount();
		// Taps on header or footer rows fall outside the adapter and are ignored.
		if (index >= 0 && index < activity.adapter.getCount()) {
			VideoDetailsActivity.start(activity, (VideoListItem) activity.adapter.getItem(index));
		}
	}
}
