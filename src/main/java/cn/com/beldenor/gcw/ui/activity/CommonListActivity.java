/*
 * Shows a list for the user to pick from, with the content chosen by a mode passed in the Intent.
 * The gender mode builds its two entries from local strings. The hot, newest, recommended and
 * category modes ask ApiClient for data, passing an ApiRequest that reports back to this activity.
 * Replies arrive in onRequestSuccess or onRequestError keyed by request id, and a successful reply
 * installs a matching adapter and item-click listener on the ListView. When a screen opened from
 * here returns RESULT_OK, onActivityResult prefixes its result with resultPrefix and "-" and
 * passes it up to this screen's own caller.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.adapter.CategoryAdapter;
import cn.com.beldenor.gcw.adapter.StringListAdapter;
import cn.com.beldenor.gcw.util.AppLogger;

import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的列表选择页面
 */
public class CommonListActivity extends BaseActivity {

	public final static String RESULT_KEY = "result";
	
	/**
	 * These values travel in the FLAG_KEY extra, and readExtras switches on them to decide what to
	 * load.
	 */
	public final static int MODE_GENDER = 0;
	public final static int MODE_HOT = 1;
	public final static int MODE_CATEGORY = 2;
	public final static int MODE_NEW = 3;
	public final static int MODE_RECOMMEND = 4;
	
	private final static String FLAG_KEY = "flag";
	private final static String TITLE_KEY = "title";
	
	/**
	 * Joins resultPrefix and a returned result in onActivityResult; for example, "5" and "abc"
	 * become "5-abc".
	 */
	private final static String SEPARATOR = "-";
	
	@ViewInject(R.id.titlebar_btn_back)
	private ImageButton backButton;
	
	@ViewInject(R.id.titlebar_title)
	private TextView titleView;
	
	@ViewInject(R.id.listview)
	private ListView listView;
	
	/**
	 * These fields are package-private, so other classes in this package can reach them.
	 */
	BaseAdapter adapter;
	
	private ApiRequest requestListener;
	
	private String title;
	
	/**
	 * Nothing in this class assigns resultPrefix. If it is still null when a result comes back,
	 * string concatenation produces "null-" followed by the result.
	 */
	String resultPrefix;
	
	int mode = MODE_GENDER;

	public static void start(Activity activity, int requestCode, String title, int mode) {
		Intent intent = new Intent(activity, CommonListActivity.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(FLAG_KEY, mode);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_list;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(this, this);
		
		// Created before readExtras, because readExtras may start a request that needs this
		// listener.
		requestListener = new ApiRequest(this);
		
		readExtras();
		setupTitleBar();
	}

	private void setupTitleBar() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText(title);
	}


	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, mode stays MODE_GENDER and title stays null.
			mode = extras.getInt(FLAG_KEY, MODE_GENDER);
			title = extras.getString(TITLE_KEY, "");
		}
		
		// A mode outside the five constants loads nothing, and the list stays empty.
		switch (mode) {
			case MODE_GENDER:
				List<String> genders = new ArrayList<String>();
				genders.add(getString(R.string.text_male));
				genders.add(getString(R.string.text_female));
				showStringList(genders);
				break;
			case MODE_HOT:
				loadHot();
				break;
			case MODE_CATEGORY:
				// In category mode the title extra doubles as the category type id sent to the
				// API.
				loadCategory(title);
				break;
			case MODE_NEW:
				loadNewest();
				break;
			case MODE_RECOMMEND:
				loadRecommended();
				break;
		}
	}
	
	private void loadHot() {
		ApiClient.getInstance(this).loadHotList(requestListener);
	}
	
	private void loadCategory(String typeid) {
		// A null or empty id sends no request, so the list stays empty.
		if (!TextUtils.isEmpty(typeid)) {
			ApiClient.getInstance(this).loadCategoryList(typeid, requestListener);
		}
	}
	
	private void loadNewest() {
		ApiClient.getInstance(this).loadNewestList(requestListener);
	}
	
	private void loadRecommended() {
		ApiClient.getInstance(this).loadRecommendedList(requestListener);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccess(int requestId, int statusCode, Header[] headers,
			ApiResponse response) {
		// Each branch shows the data only if it is a List, or shows the error if it is an
		// ApiError, and ignores any other payload. The unchecked casts assume the element types
		// and do not check them.
		switch (requestId) {
			// The hot, newest and recommended lists are string lists, shown like genders.
			case ApiClient.HOT_LIST:
			case ApiClient.NEWEST_LIST:
			case ApiClient.RECOMMENDED_LIST:
				if (response.getData() instanceof List<?>) {
					showStringList((List<String>)response.getData());
				} else if (response.getData() instanceof ApiError) {
					showError((ApiError)response.getData());
				}
				break;
			case ApiClient.CATEGORY_LIST:
				if (response.getData() instanceof List<?>) {
					showCategories((List<CategoryListItem>)response.getData());
				} else if (response.getData() instanceof ApiError) {
					showError((ApiError)response.getData());
				}
				break;
		}
	}
	
	@Override
	public void onRequestError(int requestId, int statusCode, Header[] headers,
			ApiResponse response, Throwable throwable) {
		switch (requestId) {
			case ApiClient.HOT_LIST:
			case ApiClient.NEWEST_LIST:
			case ApiClient.RECOMMENDED_LIST:
			case ApiClient.CATEGORY_LIST:
				// Failures are only logged; the list is left as it was and the user sees no
				// message.
				AppLogger.error(throwable.toString());
				break;
		}
	}
	
	/**
	 * Every string list, including hot, newest and recommended, gets the GenderClickListener. Each
	 * call replaces the earlier adapter and listener.
	 */
	private void showStringList(List<String> items) {
		adapter = new StringListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GenderClickListener(this));
	}
	
	private void showCategories(List<CategoryListItem> categories) {
		adapter = new CategoryAdapter(this, categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryClickListener(this));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying extras is forwarded. The incoming Intent is reused with its
		// RESULT_KEY overwritten by the prefixed value, and then this screen finishes so the value
		// reaches its own caller. A missing RESULT_KEY yields "prefix-null".
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getExtras() != null) {
					String result = data.getExtras().getString(RESULT_KEY, null);
					data.putExtra(RESULT_KEY, resultPrefix + SEPARATOR + result);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		}
	}
}
