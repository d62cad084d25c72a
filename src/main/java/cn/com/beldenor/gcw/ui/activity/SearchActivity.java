/*
 * Shows a paged, pull-to-refresh grid of videos that match a keyword passed in the launching
 * intent. start() puts the keyword into the intent, and initViews reads it back before it builds
 * the title bar and the list. The list hands a VideoListModel's page info to a
 * PagedListViewDataAdapter. Refresh, load-more, event and item-click handling go to helper objects
 * that are each built with this activity. The lifecycle manager is created in initViews before the
 * image loader attaches to it, and it is destroyed in onDestroy.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.request.VideoListModel;
import cn.com.beldenor.gcw.ui.viewholders.VideoGridItemViewHolder;

import com.jaycee.app.event.EventCenter;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Implements IComponentContainer so that components such as the image loader can register through
 * addComponent and be torn down with the activity.
 */
public class SearchActivity extends BaseActivity implements IComponentContainer {

    @ViewInject(id = R.id.video_grid_view) GridViewWithHeaderAndFooter gridView;
    @ViewInject(id = R.id.store_house_ptr_frame) PtrFrameLayout ptrFrame;
    @ViewInject(id = R.id.extra_container) LoadMoreGridViewContainer loadMoreContainer;
    VideoListModel videoListRequest;
    PagedListViewDataAdapter<VideoListItem> adapter;
    private ImageLoader imageLoader;
    /**
     * Null until initViews runs, so addComponent calls made before that point would fail;
     * onDestroy also relies on it being set.
     */
    private LifeCycleComponentManager lifeCycleManager;

    private String keywords;
    @ViewInject(id = R.id.back_button) private ImageButton backButton;
    @ViewInject(id = R.id.title_view) private TextView titleView;

    /**
     * A null or empty keyword is left out of the intent, so the screen reads null and builds its
     * request model with a null keyword.
     */
    public static void start(Context context, String keywords) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!TextUtils.isEmpty(keywords)) {
            intent.putExtra("keywords", keywords);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    protected void initViews() {
        // Views are injected first because initTitleBar and initList use the injected fields right
        // away.
        ViewInjector.inject(this, this);

        // If the bundle is missing, or it has no "keywords" entry, keywords stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keywords = bundle.getString("keywords");
        }

        // Must be created before initList, because the image loader's tryToAttachToContainer(this)
        // can call back into addComponent.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks from any other view that is routed here are
        // ignored.
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells every registered component, including the image loader, that the activity is gone.
        lifeCycleManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics library sees each visit to this page as a
        // matching resume and pause.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        // The activity itself is the listener, and onClick tells the views apart by id.
        backButton.setOnClickListener(this);
        titleView.setText(R.string.search_title);
    }

    private void initList() {
        // placeholder images for loading and errors
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.default_video_image);
        imageLoadHandler.setErrorResources(R.drawable.default_video_image);

        // init the image loader, and attach to the context (attach to activity/fragment's component container)
        imageLoader = ImageLoaderFactory.create(this, imageLoadHandler);
        imageLoader.tryToAttachToContainer(this);

        // keywords may be null here when the screen was started without one.
        videoListRequest = new VideoListModel(keywords);
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, VideoGridItemViewHolder.class, imageLoader);
        // The adapter takes its paging state from the request model, so both work from the same
        // page info.
        adapter.setListPageInfo(videoListRequest.getListPageInfo());

        // ptr config
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new SearchPtrHandler(this));

        // extra header and footer
        View dummyHeader = new View(this);
        // The 20dp blank header adds space above the first row of the grid.
        dummyHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        // The header is added before setAdapter, which is the order the header-aware grid needs.
        gridView.addHeaderView(dummyHeader);
        loadMoreContainer.useDefaultFooter();
        // Shows the empty message and image in place of the grid when the search returns no items.
        loadMoreContainer.setEmptyView(getString(R.string.empty_msg), ResourcesCompat.getDrawable(getResources(), R.drawable.empty, null));
        gridView.setAdapter(adapter);
        // The load-more handler is set after the adapter, once the grid has data to page through.
        loadMoreContainer.setLoadMoreHandler(new SearchLoadMoreHandler(this));
        // Registers an event receiver that is built with this activity with the event center.
        EventCenter.bind(this, new SearchEventReceiver(this)).register();

        // The first load does not start inline; a refresh runnable is posted to run 150 ms after
        // setup.
        ptrFrame.postDelayed(new SearchRefreshRunnable(this), 150);
        gridView.setOnItemClickListener(new SearchItemClickListener(this));
    }

}
