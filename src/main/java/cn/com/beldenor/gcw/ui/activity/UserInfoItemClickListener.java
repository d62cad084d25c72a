package cn.com.beldenor.gcw.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.UserInfoItem;

import com.baoyz.actionsheet.ActionSheet;

/**
 * Opens the editor a profile row needs, with the row's index as request code: the action sheet
 * (gallery or camera) for the portrait, the list picker for sex and area, nothing for the phone,
 * the text editor for the others.
 */
class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
	final EditInfoActivity activity;

	UserInfoItemClickListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String title = activity.getString(((UserInfoItem) activity.infoAdapter.getItem(position)).getTitle());
		// The row index is also the request code, so the result can find its row.
		switch (position) {
			case EditInfoActivity.PORTRAIT_INDEX:
				ActionSheet.createBuilder(activity).setCancelButtonTitle(activity.getString(R.string.text_cancel))
						.setOtherButtonTitles(activity.getString(R.string.text_gallery),
								activity.getString(R.string.text_camera))
						.setCancelableOnTouchOutside(true).setListener(activity).show();
				break;
			case EditInfoActivity.PHONE_INDEX:
				// The phone row cannot be edited here.
				break;
			case EditInfoActivity.SEX_INDEX:
				CommonListActivity.start(activity, position, title, CommonListActivity.MODE_GENDER);
				break;
			case EditInfoActivity.AREA_INDEX:
				// The area uses the category picker, so its result is a title.
				CommonListActivity.start(activity, position, title, CommonListActivity.MODE_CATEGORY);
				break;
			default:
				CommonEditActivity.start(activity, position, title, activity.infoAdapter.getItemValue(position));
				break;
		}
	}
}
