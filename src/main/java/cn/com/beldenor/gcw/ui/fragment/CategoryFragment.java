/*
 * Shows a grid of video categories fetched from the server. initViews binds the injected views and
 * sends a cacheable request; showCategories then turns a category list into the grid's adapter and
 * click listener. initData sets the title text, and resume and pause mark the page's start and end
 * for analytics.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.adapter.CategoryAdapter;
import cn.com.beldenor.gcw.data.CategoryListItem;

import in.srain.cube.request.CacheAbleRequest;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.RequestData;

import java.util.List;

public class CategoryFragment extends BaseFragment {
	@ViewInject(id = R.id.category_grid)
	private GridView categoryGrid;
	@ViewInject(id = R.id.title_text)
	private TextView titleView;

	BaseAdapter adapter;

	private void loadCategories() {
		CacheAbleRequest request = new CacheAbleRequest<>(
				new CategoryRequestHandler(this));
		// The reply is cached under a fixed key with a cache time of 3 and caching left enabled.
		request.setCacheTime(3L).setCacheKey("api/category-list")
				.setDisableCache(false);
		RequestData requestData = request.getRequestData();
		requestData.addQueryData("id", 8);
		requestData.setRequestUrl("http://api.appserver.example/category/getitems");
		request.send();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.category_fragment;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(getRootView(), this);
		// initViews runs before initData, so the request is already sent when the title text is
		// set.
		loadCategories();
	}

	final void showCategories(List<CategoryListItem> categories) {
		// A reply can arrive after the fragment has left its activity; with no activity there is
		// no context for the adapter, so the list is dropped and the grid stays as it was.
		if (getActivity() != null) {
			adapter = new CategoryAdapter(getActivity(), categories);
			categoryGrid.setAdapter(adapter);
			categoryGrid.setOnItemClickListener(new CategoryItemClickListener(
					this));
		}
	}

	@Override
	protected void initData() {
		titleView.setText(R.string.category_grid_name);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CategoryFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CategoryFragment");

	}

}
