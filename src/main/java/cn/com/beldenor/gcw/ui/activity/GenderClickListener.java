package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped text of a string list (genders and the other string lists) and closes the list.
 */
class GenderClickListener implements AdapterView.OnItemClickListener {
	final CommonListActivity activity;

	GenderClickListener(CommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold Strings here, or the cast fails.
		activity.setResult(Activity.RESULT_OK,
				new Intent().putExtra(CommonListActivity.RESULT_KEY, (String) activity.adapter.getItem(position)));
		activity.finish();
	}
}
