/*
 * Shows the details of one video: an inline player, like and download buttons, a like count and a
 * paged comment list. initViews looks for a finished download of this video and plays the local
 * file if one is found. Otherwise it parses the item's m3u8 qualities and requests the stream URL
 * for the last entry. It then queries the video's info and loads the first page of comments. All
 * VideoApi calls share requestClient and come back to onSuccess or onFailure by request code.
 * reloadPlayer records whether the pending URL should start a new player or swap the path of the
 * running one. The full-screen and back actions move between portrait and landscape, and landscape
 * hides the info panel and comments.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.api.VideoApi;
import cn.com.beldenor.gcw.api.http.ForwardingResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.data.M3u8Item;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.data.VideoCommentItem;
import cn.com.beldenor.gcw.data.VideoFile;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.request.VideoCommentListModel;
import cn.com.beldenor.gcw.ui.viewholders.CommentListItemViewHolder;
import cn.com.beldenor.gcw.util.DebugLog;

import com.jaycee.app.event.EventCenter;
import com.jaycee.util.JsonUtils;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

import cz.msebera.android.httpclient.Header;

import z.hol.download.core.Download;
import app.download.task.DownloadManager;
import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;

import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.MediaController.OnFullScreenListener;
import tv.danmaku.ijk.media.widget.VideoTitleBar;
import tv.danmaku.ijk.media.widget.VideoTitleBar.VideoTitleBarListener;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Acts as component container, full-screen listener and title-bar listener, so the image loader,
 * the media controller and the title bar all call back into this activity.
 */
public class VideoDetailsActivity extends BaseActivity
        implements IComponentContainer, OnFullScreenListener, VideoTitleBarListener {

    @ViewInject(id = R.id.video_view) VideoView videoView;
    @ViewInject(id = R.id.video_loading) private View bufferingView;
    @ViewInject(id = R.id.title_bar) private View topAnchor;
    @ViewInject(id = R.id.media_controller) private View bottomAnchor;
    @ViewInject(id = R.id.video_info) TextView infoView;

    @ViewInject(id = R.id.like_count) private TextView likeCountView;
    @ViewInject(id = R.id.video_like) private ImageButton likeButton;
    @ViewInject(id = R.id.video_download) private ImageButton downloadButton;
    @ViewInject(id = R.id.info_panel) private View infoPanel;

    @ViewInject(id = R.id.comment_list) ListView commentList;
    @ViewInject(id = R.id.comment_container) LoadMoreListViewContainer commentLoadMore;
    VideoCommentListModel commentRequest;
    PagedListViewDataAdapter<VideoCommentItem> commentAdapter;

    private ImageLoader imageLoader;
    private LifeCycleComponentManager lifeCycleManager;
    private DownloadManager downloadManager;
    private MediaController mediaController;
    private ForwardingResultHandler requestClient;
    private List<M3u8Item> m3u8Items;
    /**
     * Set only after a like succeeds; once it is set, further like clicks send nothing.
     */
    private boolean liked;
    /**
     * True when a finished download was found at start or a download task has been queued; it
     * blocks new download requests.
     */
    private boolean downloaded;
    /**
     * Set by each URL request and read when the response arrives. True means build the player, and
     * false means switch the stream of the running player.
     */
    private boolean reloadPlayer;
    /**
     * The quality that was in effect before the last change, restored when the switch request
     * fails.
     */
    private int previousQuality;

    /**
     * Filled from the video-info response and may stay null; saveDownload falls back to videoItem
     * when it is null.
     */
    private VideoListItem videoInfo;

    SimpleVideoListItem videoItem;

    @Override
    protected int getLayoutId() {
        return R.layout.videodetails;
    }

    @Override
    public void addComponent(LifeCycleComponent lifeCycleComponent) {
        lifeCycleManager.addComponent(lifeCycleComponent);
    }

    /**
     * Walks all tasks in the download manager and, for each finished one, compares its sub id with
     * videoId. It returns the save path of the first match, or null when there is no match or the
     * manager has no tasks. Each finished task is cast to ManagedTask to reach its info.
     */
    private String findDownloadedPath(long videoId) {
        String ret = null;
        List<Download> tasks = downloadManager.getAllTasks();
        if (tasks != null) {
            for (Download download : tasks) {
                int status = downloadManager.getTaskState(download.getId());
                // 3: download finished
                if (status == 3) {
                    ManagedTask mt = (ManagedTask) download;
                    DownloadInfo info = mt.getInfo();
                    if (info.getSubId() == videoId) {
                        ret = info.getFileSavePath();
                        break;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(this, this);
        // The activity handles these clicks in onClick, which also passes each click to the base
        // class first.
        likeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoItem = bundle.getParcelable("videoItem");
        }

        requestClient = new ForwardingResultHandler(this);
        lifeCycleManager = new LifeCycleComponentManager();

        downloadManager = DownloadManager.getInstance(this);
        // Sets the manager's limit on running tasks to 2 before the existing tasks are searched.
        downloadManager.setMaxRunningTasks(2);
        // A local file is preferred to streaming: its path plays directly and no m3u8 request is
        // made. m3u8Items then stays null, so onQualityChange ignores every request.
        String path = findDownloadedPath(videoItem.getId());
        if (path != null) {
            downloadButton.setImageResource(R.drawable.video_downloaded);
            downloaded = true;
            playVideo(path);
        } else {
            loadM3u8Items();
        }
        // The video info, and with it the like count, is requested whether playback is local or
        // streamed.
        queryLikeStatus();
        initComments();
    }

    private void showLikeCount(VideoListItem result) {
        // videoInfo is stored even when null; saveDownload then takes the screen's item instead.
        videoInfo = result;
        if (result != null) {
            likeCountView.setText(String.valueOf(result.getLikeit()));
        }
    }

    private void playVideo(String url) {
        mediaController = new MediaController(this);
        videoView.setMediaControllerAndTitleBar(mediaController, new VideoTitleBar(this));
        videoView.setMediaBufferingIndicator(bufferingView);
        videoView.setTopAndBottomAnchor(topAnchor, bottomAnchor);
        videoView.setVideoTitleBarListener(this);
        videoView.setFullScreenListener(this);
        videoView.setVideoPath(url);
        videoView.requestFocus();
        videoView.start();

        new Handler().postDelayed(new VideoDetailsTitleRunnable(this), 100);
    }

    private void switchVideoPath(String videoPath) {
        // The position is captured before the path changes so that the new stream resumes at the
        // same point.
        int currentPosition = videoView.getCurrentPosition();
        videoView.setVideoPath(videoPath, false);
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    @Override
    public void onSuccess(int reqCode, int statusCode, Header[] headers, HandlerResult result) {
        switch (reqCode) {
            case VideoApi.GET_M3U8URL:
                // True for the first stream URL, where no player is set up yet, and false for a
                // quality switch on a running player.
                if (reloadPlayer) {
                    playVideo(result.getValue().toString());
                } else {
                    switchVideoPath(result.getValue().toString());
                }
                break;
            case VideoApi.GET_VIDEO:
                showLikeCount((VideoListItem) result.getValue());
                break;
            case VideoApi.LIKE_VIDEO:
                showToast(R.string.like_success);
                liked = true;
                likeButton.setImageResource(R.drawable.video_liked);
                // The new count comes from the text on screen, so "12" becomes "13". The view must
                // already hold an integer, which showLikeCount provides.
                int count = Integer.valueOf(likeCountView.getText().toString());
                likeCountView.setText(String.valueOf(count + 1));
                break;
            case VideoApi.DOWNLOAD_VIDEO:
                // The returned value is the download URL, which saveDownload turns into a download
                // task.
                saveDownload(result.getValue().toString());
                break;
        }
    }

    private void initComments() {
        // placeholder images for loading and errors
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.comment_default_image);
        imageLoadHandler.setErrorResources(R.drawable.comment_default_image);

        // init the image loader, and attach to the context (attach to activity/fragment's component container)
        imageLoader = ImageLoaderFactory.create(this, imageLoadHandler);
        imageLoader.tryToAttachToContainer(this);

        // Comments are paged per video id.
        commentRequest = new VideoCommentListModel(videoItem.getId());
        commentAdapter = new PagedListViewDataAdapter<>();
        commentAdapter.setViewHolderClass(this, CommentListItemViewHolder.class, imageLoader);
        // The adapter takes its paging state from the comment model.
        commentAdapter.setListPageInfo(commentRequest.getListPageInfo());

        // extra footer
        commentLoadMore.useDefaultFooter();
        // Shown in place of the list when the video has no comments.
        commentLoadMore.setEmptyView(getString(R.string.empty_comment), ResourcesCompat.getDrawable(getResources(), R.drawable.empty_comment, null));
        commentList.setAdapter(commentAdapter);
        commentLoadMore.setLoadMoreHandler(new VideoDetailsLoadMoreHandler(this));

        EventCenter.bind(this, new VideoDetailsEventReceiver(this)).register();

        // The first page is requested directly, with no pull-to-refresh runnable.
        commentRequest.queryFirstPage();
    }

    @Override
    public void onFailure(int reqCode, int statusCode, Header[] headers, HandlerResult result, Throwable error) {
        switch (reqCode) {
            // All four request codes share one log-and-toast path; any other request code is
            // ignored here.
            case VideoApi.GET_M3U8URL:
            case VideoApi.GET_VIDEO:
            case VideoApi.LIKE_VIDEO:
            case VideoApi.DOWNLOAD_VIDEO:
                DebugLog.logError("VideoDetailsActivity", "onRequestFailure:" + error.toString());
                showToast(R.string.toast_request_failed);
                break;
        }
        // A failed quality switch keeps the quality that plays.
        if (reqCode == VideoApi.GET_M3U8URL && !reloadPlayer) {
            videoView.setVideoQuality(previousQuality);
        }
    }

    private void saveDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The suffix keeps the dot.
            int start = url.lastIndexOf(".");
            // For a URL that ends in "/v/123.mp4", start points at the last dot and the suffix is
            // ".mp4".
            String suffix = url.substring(start);

            VideoFile downloadTask = new VideoFile();
            // Takes the info from the video-info request, or the item the screen opened with while
            // it has not come.
            SimpleVideoListItem info = videoInfo != null ? videoInfo : videoItem;
            downloadTask.setVideoTitle(info.getTitle());
            // The image is the info response's MImg when it is present, and otherwise the screen
            // item's OImg.
            downloadTask.setVideoImg(videoInfo != null ? videoInfo.getMImg() : videoItem.getOImg());
            downloadTask.setVideoSuffix(suffix);
            downloadTask.setUrl(url);
            downloadTask.setVideoId(info.getId());

            // The downloaded flag keeps a second click from queuing the same video again.
            downloadManager.addTask(downloadTask);
            downloaded = true;

            showToast(R.string.start_download);
        }
    }

    private void handleDownloadClick() {
        // Only a URL request is sent here; the task is queued, and the flag is set, once the URL
        // comes back in onSuccess.
        if (!downloaded) {
            startDownload();
        } else {
            showToast(R.string.downloaded_already);
        }
    }

    private void loadM3u8Items() {
        if (videoItem != null) {
            m3u8Items = JsonUtils.parseList(videoItem.getM3u8Attr(), M3u8Item.class);
            // The last entry picks the initial stream; with three entries, entry 2 is requested
            // with reload set to true.
            if (m3u8Items != null && m3u8Items.size() > 0) {
                requestPlayUrl(m3u8Items.get(m3u8Items.size() - 1).getValue(), true);
            }
        }
    }

    private void requestPlayUrl(String m3u8Url, boolean reload) {
        // Stored before the request is sent, so only the most recent request's mode is remembered
        // when a response arrives.
        reloadPlayer = reload;
        if (videoItem != null) {
            VideoApi.getInstance(this).getM3u8Url(videoItem.getId(), m3u8Url, requestClient);
        }
    }

    private void queryLikeStatus() {
        if (videoItem != null) {
            VideoApi.getInstance(this).getVideo(videoItem.getId(), requestClient);
        }
    }

    @Override
    public void onBackClick() {
        // In landscape, back returns to portrait first; only in portrait does it close the screen.
        if (isLandscape()) {
            setPortrait();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (isLandscape()) {
            setPortrait();
        } else {
            super.onBackPressed();
        }
    }

    private void likeVideo() {
        if (videoItem != null) {
            VideoApi.getInstance(this).likeVideo(videoItem.getId(), true, requestClient);
        }
    }

    private void startDownload() {
        if (videoItem != null) {
            VideoApi.getInstance(this).getDownloadUrl(videoItem.getId(), requestClient);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_like:
                // A like that is still pending is not guarded, so only a completed like stops
                // further requests.
                if (!liked) {
                    likeVideo();
                }
                break;
            case R.id.video_download:
                handleDownloadClick();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The scale layout is applied again on every configuration change before the view switches
        // modes.
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE);

        // An orientation that is neither portrait nor landscape leaves the panel and comments as
        // they were.
        if (isPortrait()) {
            videoView.switchToPortrait();
            infoPanel.setVisibility(View.VISIBLE);
            commentLoadMore.setVisibility(View.VISIBLE);
        } else if (isLandscape()) {
            videoView.switchToLandscape();
            infoPanel.setVisibility(View.GONE);
            commentLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        lifeCycleManager.onDestroy();

        if (requestClient != null) {
            requestClient.cancel();
        }
    }

    @Override
    public void onDownloadClick() {
        handleDownloadClick();
    }

    @Override
    public void onFullScreenClick() {
        // Toggles the orientation: portrait goes to landscape, and any other orientation goes to
        // portrait.
        if (isPortrait()) {
            setLandscape();
        } else {
            setPortrait();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onQualityChange(int quality) {
        // Has the same guard as the player screen: the quality must differ and at least three
        // entries must exist. Each request is sent with reload set to false so the response
        // switches the running stream.
        if (quality != videoView.getVideoQuality() && m3u8Items != null && m3u8Items.size() >= 3) {
            previousQuality = videoView.getVideoQuality();
            videoView.setVideoQuality(quality);
            switch (quality) {
                case 0:
                    requestPlayUrl(m3u8Items.get(0).getValue(), false);
                    break;
                case 1:
                    requestPlayUrl(m3u8Items.get(1).getValue(), false);
                    break;
                case 2:
                    requestPlayUrl(m3u8Items.get(2).getValue(), false);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public static void start(Context context, SimpleVideoListItem videoItem) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // A null item is left out of the intent.
        if (videoItem != null) {
            intent.putExtra("videoItem", videoItem);
        }
        context.startActivity(intent);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setPortrait() {
        // Requesting a fixed orientation triggers onConfigurationChanged, and a runnable is
        // scheduled for later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        enableAutoRotateLater();
    }

    private void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enableAutoRotateLater();
    }

    private void enableAutoRotateLater() {
        // Each call schedules its own runnable 3000 ms later, so quick toggles queue several
        // runnables.
        new Handler().postDelayed(new VideoDetailsOrientationRunnable(this), 3000);
    }
}
