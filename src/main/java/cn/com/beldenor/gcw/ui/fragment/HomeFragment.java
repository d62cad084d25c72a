/*
 * Builds the home screen's paged, pull-to-refresh video list and asks for an app update. initViews
 * creates the life-cycle manager before setupList, which passes this fragment as the image
 * loader's container, and addComponent forwards to that manager; onDestroy then passes destruction
 * on to it. setupList wires model, adapter, header, footer, handlers and event registration, and
 * schedules the first refresh. initData hides the title text and shows a placeholder image
 * instead.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.request.HomeVideoListModel;
import cn.com.beldenor.gcw.ui.viewholders.HomeVideoListItemViewHolder;
import cn.com.beldenor.gcw.util.DebugLog;

import com.jaycee.core.event.EventCenter;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment extends BaseFragment implements IComponentContainer {
	@ViewInject(id = R.id.title_text)
	private TextView titleView;

	@ViewInject(id = R.id.placeholder_image)
	private ImageView placeholderImage;

	@ViewInject(id = R.id.list_view)
	ListView listView;

	@ViewInject(id = R.id.refresh_layout)
	PtrFrameLayout refreshLayout;

	@ViewInject(id = R.id.load_more_container)
	LoadMoreListViewContainer loadMoreContainer;

	HomeVideoListModel videoListModel;
	PagedListViewDataAdapter<SimpleVideoListItem> listAdapter;

	private ImageLoader imageLoader;
	private LifeCycleComponentManager lifeCycleManager;

	/**
	 * Asks the update service for a new version on any network; with debug logging on, it logs
	 * too.
	 */
	private void checkUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.update(getActivity());
		if (DebugLog.isDebugEnabled()) {
			UpdateConfig.setDebug(true);
		}
	}

	private void setupList() {
		DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(
				getActivity());
		// The same gray background is shown while an image loads and when it fails to load.
		imageLoadHandler.setLoadingResources(R.drawable.default_gray_bg);
		imageLoadHandler.setErrorResources(R.drawable.default_gray_bg);
		imageLoader = ImageLoaderFactory.create(getActivity(),
				imageLoadHandler).tryToAttachToContainer(this);

		videoListModel = new HomeVideoListModel();
		listAdapter = new PagedListViewDataAdapter<SimpleVideoListItem>();
		// Each row is drawn by HomeVideoListItemViewHolder, built with this fragment and the image
		// loader as extra arguments.
		listAdapter.setViewHolderClass(this,
				HomeVideoListItemViewHolder.class, imageLoader);
		// Adapter and model share one ListPageInfo, so the adapter reads the same page state the
		// model fills.
		listAdapter.setListPageInfo(videoListModel.getListPageInfo());

		// Keeps the refresh indicator up for at least 1000 ms, even when a load returns sooner.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setPtrHandler(new HomePtrHandler(this));

		// A blank header 20 dp tall pads the top of the list; at a density of 2, dp2px(20) gives
		// 40 px. It is added before setAdapter, which older platform versions require for header
		// views.
		View header = new View(getActivity());
		header.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
		listView.addHeaderView(header);
		loadMoreContainer.useDefaultFooter();
		listView.setAdapter(listAdapter);
		loadMoreContainer.setLoadMoreHandler(new HomeLoadMoreHandler(this));

		// 注册事件
		EventCenter.bindContainerAndHandler(this, new HomeEventHandler(this)).register();

		// The first load starts 150 ms after setup through HomeAutoRefreshTask, posted on
		// refreshLayout so it runs on the UI thread after this setup returns.
		refreshLayout.postDelayed(new HomeAutoRefreshTask(this), 150);

		listView.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.home_fragment_view;
	}

	@Override
	protected void initViews() {
		ViewInjector.inject(getRootView(), this);
		lifeCycleManager = new LifeCycleComponentManager();
		setupList();
		// checkUpdate runs on each inflation, which BaseFragment limits to once per fragment
		// instance.
		checkUpdate();
	}

	@Override
	protected void initData() {
		titleView.setVisibility(View.GONE);
		placeholderImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void addComponent(LifeCycleComponent component) {
		lifeCycleManager.addComponent(component);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Components added through addComponent are told of destruction here, after the fragment's
		// own onDestroy.
		lifeCycleManager.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Start and end use the same page name, so each resume pairs with the following pause.
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
	}

}
