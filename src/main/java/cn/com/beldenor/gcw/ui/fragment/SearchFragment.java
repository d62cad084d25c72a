/*
 * Shows a search box above a list of hot search keywords fetched from the server. initViews
 * injects the views, sends the keyword request, then attaches the editor action listener;
 * showHotKeys turns a keyword list into the list's adapter and click listener. initData shows the
 * content view and hides the empty view, and resume and pause mark the page for analytics.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.StringListAdapter;

import in.srain.cube.request.SimpleRequest;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.RequestData;

import java.util.List;

public class SearchFragment extends BaseFragment {
	@ViewInject(id = R.id.list_view)
	private ListView listView;
	@ViewInject(id = R.id.main_content)
	private View contentView;
	@ViewInject(id = R.id.empty_view)
	private View emptyView;
	@ViewInject(id = R.id.search_input)
	EditText searchInput;

	BaseAdapter adapter;

	@Override
	protected int getLayoutResId() {
		return R.layout.search_view;
	}

	private void setupSearchInput() {
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(getRootView(), this);
		// The request is sent before the input listener is attached; the list has no adapter until
		// showHotKeys is called.
		loadHotKeys();
		setupSearchInput();
	}

	final void showHotKeys(List<String> hotKeys) {
		adapter = new StringListAdapter(getActivity(), hotKeys);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void loadHotKeys() {
		SimpleRequest request = new SimpleRequest<>(
				new SearchRequestHandler(this));
		RequestData requestData = request.getRequestData();
		// The app version value is sent as a query parameter, so the server can choose keywords
		// for that build.
		requestData.addQueryData("appversion", "sampleapp.g");
		requestData.setRequestUrl("http://api.appserver.example/config/hotkeys");
		request.send();
	}

	@Override
	protected void initData() {
		emptyView.setVisibility(View.GONE);
		// The content view starts shown and the empty view hidden; nothing in this class shows the
		// empty view again.
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same page name as onPause, so each resume pairs with the following pause.
		MobclickAgent.onPageStart("SearchFragment");
	}

}
