/*
 * Shows a paged video list with pull-to-refresh and load-more, using the cube library's list,
 * image loader and lifecycle classes. The adapter renders VideoListItemViewHolder rows and shares
 * the page info of a VideoListLoader built on the base activity's requester. Pull, load-more, item
 * clicks, a task run at setup and a task posted 150 ms later are each handled by objects given
 * this activity. As a component container, the activity holds added components in a
 * LifeCycleComponentManager and destroys them along with itself.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.model.VideoListLoader;
import cn.com.beldenor.gcw.ui.viewholders.VideoListItemViewHolder;

import com.jaycee.ioc.AIOC;
import com.jaycee.ioc.annotation.InjectView;
import com.jaycee.task.runner.TaskRunner;
import com.umeng.analytics.MobclickAgent;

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

public class UploadListActivity extends BaseActivity implements IComponentContainer {
    /**
     * ListView 顶部空白头部的高度，单位：dp。
     */
    private static final int HEADER_HEIGHT_DP = 20;

    /**
     * Plain start; no result is expected from this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,
                UploadListActivity.class));
    }

    @InjectView(id = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @InjectView(id = R.id.titlebar_title)
    private TextView titleView;

    @InjectView(id = R.id.listview)
    ListView listView;

    @InjectView(id = R.id.listview_ptrframe)
    PtrFrameLayout ptrFrame;

    @InjectView(id = R.id.listview_container)
    LoadMoreListViewContainer loadMoreContainer;

    VideoListLoader videoListLoader;
    PagedListViewDataAdapter<VideoListItem> adapter;
    private ImageLoader imageLoader;

    private LifeCycleComponentManager lifeCycleManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_list;
    }

    @Override
    protected void initViews() {
        AIOC.inject(this, this);

        // Created before initList because the image loader is attached to this container there,
        // which can reach addComponent and so needs this manager.
        lifeCycleManager = new LifeCycleComponentManager();

        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_upload_list);
    }

    private void initList() {
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(this);
        handler.setLoadingResources(R.drawable.default_video_pic_small);
        handler.setErrorResources(R.drawable.default_video_pic_small);

        // Attaching to this activity as container ties the loader to lifeCycleManager, so
        // onDestroy can release it.
        imageLoader = ImageLoaderFactory.create(this, handler).tryToAttachToContainer(this);
        // The loader's page info is handed to the adapter below, so the pages the loader records
        // are what the adapter lists.
        videoListLoader = new VideoListLoader(getRequester(), true);
        adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderClass(this, VideoListItemViewHolder.class, imageLoader);
        adapter.setListPageInfo(videoListLoader.getListPageInfo());

        // Keeps the refresh indicator shown for at least 100 ms even when loading ends sooner.
        ptrFrame.setLoadingMinTime(100);
        ptrFrame.setPtrHandler(new RefreshHandler(this));

        // Blank header at the top of the list
        View header = new View(this);
        // Header height comes from HEADER_HEIGHT_DP converted to pixels for the device.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(HEADER_HEIGHT_DP));
        header.setLayoutParams(layoutParams);
        // Added before setAdapter below; older ListView versions accept header views only before
        // an adapter is set.
        listView.addHeaderView(header);

        // Load more
        loadMoreContainer.useDefaultFooter();
        // Text and icon shown when the list has no items.
        loadMoreContainer.setEmptyView(getString(R.string.text_empty_video),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_video, null));
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler(this));

        // Runs a task with DataLoadCallback right away; 150 ms later a DelayedRefreshTask runs on
        // the pull frame's queue, both holding this activity.
        TaskRunner.create(this, new DataLoadCallback(this)).execute();
        ptrFrame.postDelayed(new DelayedRefreshTask(this), 150);

        listView.setOnItemClickListener(new ItemClickHandler(this));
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
        // The null check guards a destroy before initViews ran; otherwise every registered
        // component is destroyed with the activity.
        if (null != lifeCycleManager) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Expects initViews to have created the manager already; components added before that
        // would hit a null field.
        lifeCycleManager.addComponent(component);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_btn_back:
            finish();
            break;
        }
    }
}
