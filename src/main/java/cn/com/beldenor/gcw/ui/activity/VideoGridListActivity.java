/*
 * Shows a paged, pull-to-refresh grid of videos for a category passed as "categoryItem", or the
 * default list when no category is given. initViews reads the category, sets the title from it and
 * builds the list. The list hands a VideoListModel's page info to a PagedListViewDataAdapter.
 * Refresh, load-more, event and item-click handling go to helper objects that are each built with
 * this activity. The lifecycle manager is created before the image loader attaches and is
 * destroyed in onDestroy.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.CategoryListItem;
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
 * Implements IComponentContainer so the image loader can register through addComponent and be
 * released in onDestroy.
 */
public class VideoGridListActivity extends BaseActivity implements IComponentContainer {

    @ViewInject(id = R.id.video_grid_view) GridViewWithHeaderAndFooter gridView;
    @ViewInject(id = R.id.store_house_ptr_frame) PtrFrameLayout ptrFrame;
    @ViewInject(id = R.id.extra_container) LoadMoreGridViewContainer loadMoreContainer;
    VideoListModel videoListRequest;
    PagedListViewDataAdapter<VideoListItem> adapter;
    private ImageLoader imageLoader;
    /**
     * Null until initViews runs; addComponent and onDestroy both depend on it being set.
     */
    private LifeCycleComponentManager lifeCycleManager;

    /**
     * Null when the screen was started without a category; the title and the request model both
     * branch on it.
     */
    private CategoryListItem category;
    @ViewInject(id = R.id.back_button) private ImageButton backButton;
    @ViewInject(id = R.id.title_view) private TextView titleView;

    /**
     * A null category is not added to the intent, and the screen then shows the default list.
     */
    public static void start(Context context, CategoryListItem categoryItem) {
        Intent intent = new Intent(context, VideoGridListActivity.class);
        if (categoryItem != null) {
            intent.putExtra("categoryItem", categoryItem);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.videogridlist;
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    @Override
    protected void initViews() {
        // Views are injected first because the title bar and list set-up use the injected fields.
        ViewInjector.inject(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getParcelable("categoryItem");
        }

        // Created before initList, where the image loader's attach can call addComponent.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registered components, including the image loader.
        lifeCycleManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics library sees a matching resume and pause
        // for this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // Without a category the title is left as the layout set it.
        if (category != null) {
            titleView.setText(category.getTitle());
        }
    }

    private void initList() {
        // placeholder images for loading and errors
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.default_video_image);
        imageLoadHandler.setErrorResources(R.drawable.default_video_image);

        // init the image loader, and attach to the context (attach to activity/fragment's component container)
        imageLoader = ImageLoaderFactory.create(this, imageLoadHandler);
        imageLoader.tryToAttachToContainer(this);

        // Without a category, the default list.
        videoListRequest = category == null ? new VideoListModel() : new VideoListModel(category.getId());
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, VideoGridItemViewHolder.class, imageLoader);
        // The adapter pages with the model's page info, so the paging follows whichever model was
        // chosen above.
        adapter.setListPageInfo(videoListRequest.getListPageInfo());

        // ptr config
        ptrFrame.setLoadingMinTime(100);
        // Pull-to-refresh is handled by a helper built with this activity.
        ptrFrame.setPtrHandler(new VideoGridPtrHandler(this));

        // extra header and footer
        View dummyHeader = new View(this);
        // A 20dp blank header leaves space above the first row.
        dummyHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        // The header goes in before setAdapter, which is the order the header-aware grid needs.
        gridView.addHeaderView(dummyHeader);
        // The default footer is set up, but no empty view is set, so an empty category shows a
        // blank grid.
        loadMoreContainer.useDefaultFooter();
        gridView.setAdapter(adapter);
        // The load-more handler is set after the adapter is attached.
        loadMoreContainer.setLoadMoreHandler(new VideoGridLoadMoreHandler(this));
        // Registers an event receiver that is built with this activity with the event center.
        EventCenter.bind(this, new VideoGridEventReceiver(this)).register();

        // The first load is posted to run 150 ms after setup rather than started inline.
        ptrFrame.postDelayed(new VideoGridRefreshRunnable(this), 150);
        gridView.setOnItemClickListener(new VideoGridItemClickListener(this));
    }

}
