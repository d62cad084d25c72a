package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.data.CategoryListItem;

/**
 * A tapped category with categories below it opens their list one level deeper (its title is the
 * prefix of the result that comes back); any other is returned and closes the list: as its title
 * to a list one level up, which joins it to its prefix, else as the category itself.
 */
class CategoryClickListener implements AdapterView.OnItemClickListener {
	final CommonListActivity activity;

	CategoryClickListener(CommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryListItem item = (CategoryListItem) activity.adapter.getItem(position);
		if (item.hasChild()) {
			// The title is kept so that the title coming back from the deeper list can be joined
			// to it.
			activity.resultPrefix = item.getTitle();
			CommonListActivity.start(activity, position, item.getTitle(), CommonListActivity.MODE_CATEGORY);
			return;
		}
		ComponentName caller = activity.getCallingActivity();
		Intent data = new Intent();
		// getCallingActivity is null unless the list was started for a result, and in that case
		// the item itself is returned.
		if (caller != null && caller.getClassName().equals(CommonListActivity.class.getName())) {
			data.putExtra(CommonListActivity.RESULT_KEY, item.getTitle());
		} else {
			// CategoryListItem is Parcelable, so it fits in the intent. Its hasChild is lost, but
			// only items without children reach this point.
			data.putExtra(CommonListActivity.RESULT_KEY, item);
		}
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
