package cn.com.beldenor.gcw.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.UserInfoItem;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The rows of the profile editor: a title and its value; the first row, the portrait, shows its
 * value (a URL or a local file) as a picture.
 */
public class UserInfoAdapter extends ListBaseAdapter<UserInfoItem> {

	public UserInfoAdapter(Context context, List<UserInfoItem> items) {
		super(context, items);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getItemValue(int index) {
		return items.get(index).getValue();
	}

	/** Changes a row's value and shows it in the row's view if that is on screen. */
	public void updateItemValue(ListView listView, int index, String value) {
		items.get(index).setValue(value);
		// getChildAt counts only the rows on screen, so the position is shifted by the first
		// visible one. An off-screen row gives null and shows the new value when it scrolls in.
		View row = listView.getChildAt(index - listView.getFirstVisiblePosition());
		if (row != null) {
			// Rebinding the row's existing view refreshes that one row without redrawing the whole
			// list.
			getView(index, row, listView);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user_info, parent, false);
		}
		UserInfoItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.info_title)).setText(item.getTitle());
		TextView valueView = (TextView) convertView.findViewById(R.id.info_value);
		ImageView portraitView = (ImageView) convertView.findViewById(R.id.info_portrait);
		// Only row 0 shows a picture. Views are recycled between rows, so both views' visibility
		// is set on every bind.
		boolean portrait = position == 0;
		valueView.setVisibility(portrait ? View.GONE : View.VISIBLE);
		portraitView.setVisibility(portrait ? View.VISIBLE : View.GONE);
		if (!portrait) {
			valueView.setText(item.getValue());
		} else if (!TextUtils.isEmpty(item.getValue())) {
			String value = item.getValue();
			// A value starting with "/" is a local file path and needs a file URI; anything else
			// is parsed as a URL.
			Picasso.with(context).load(value.startsWith("/") ? Uri.fromFile(new File(value)) : Uri.parse(value))
					.placeholder(R.drawable.default_portrait).into(portraitView);
		}
		return convertView;
	}
}
