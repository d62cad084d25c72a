/*
 * Plays one video, passed as a parcelable "videoItem" extra, and returns the playback state to the
 * caller. initViews starts the item's stored URL if it has one and parses its m3u8 attribute into
 * a list of quality entries. A quality change asks VideoApi for a stream URL. When the request
 * succeeds, the path is swapped and the current position is kept; when it fails, the earlier
 * quality is restored. Leaving through the title-bar back button or the system back key writes the
 * current position and URL into the item and sets it as the activity result.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.api.VideoApi;
import cn.com.beldenor.gcw.api.http.ForwardingResultHandler;
import cn.com.beldenor.gcw.api.http.HandlerResult;
import cn.com.beldenor.gcw.data.M3u8Item;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.util.DebugLog;

import com.jaycee.util.JsonUtils;
import com.jaycee.view.ViewInjector;
import com.jaycee.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import cz.msebera.android.httpclient.Header;

import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoTitleBar;
import tv.danmaku.ijk.media.widget.VideoTitleBar.VideoTitleBarListener;
import tv.danmaku.ijk.media.widget.VideoView;

public class VPlayerActivity extends BaseActivity implements VideoTitleBarListener {
    @ViewInject(id = R.id.video_view) VideoView videoView;
    @ViewInject(id = R.id.video_loading) private View bufferingView;
    @ViewInject(id = R.id.title_bar) private View topAnchor;
    @ViewInject(id = R.id.media_controller) private View bottomAnchor;
    private MediaController mediaController;
    /**
     * Built with this activity and passed to each VideoApi call, and results come back through
     * onSuccess and onFailure keyed by request code. It stays null when there is no item.
     */
    private ForwardingResultHandler requestClient;
    /**
     * Null when there is no item. The list has to hold at least three entries before
     * onQualityChange will act, and indices 0 to 2 map to qualities 0 to 2.
     */
    private List<M3u8Item> m3u8Items;
    /**
     * The path most recently played or switched to, which finishWithResult returns to the caller.
     */
    private String videoUrl;
    /**
     * The quality that was in effect before the last change request, used to restore it if the URL
     * request fails.
     */
    private int previousQuality;

    SimpleVideoListItem videoItem;

    @Override
    protected int getLayoutId() {
        return R.layout.videoplayer;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoItem = bundle.getParcelable("videoItem");
        }

        if (videoItem != null) {
            // Created only when an item is present, which is why onDestroy checks it for null.
            requestClient = new ForwardingResultHandler(this);

            if (!TextUtils.isEmpty(videoItem.getVideoUrl())) {
                // With an empty URL no playback starts here, but the quality entries are still
                // parsed below.
                playVideo(videoItem.getVideoUrl());
            }
        }

        // Called outside the item check because it does its own null check on videoItem.
        loadM3u8Items();
    }

    private void playVideo(String url) {
        videoUrl = url;
        // Each call builds a new controller and title bar for the view.
        mediaController = new MediaController(this);
        videoView.setMediaControllerAndTitleBar(mediaController, new VideoTitleBar(this));
        videoView.setMediaBufferingIndicator(bufferingView);
        videoView.setTopAndBottomAnchor(topAnchor, bottomAnchor);
        videoView.setVideoTitleBarListener(this);
        videoView.setVideoPath(url);
        videoView.requestFocus();
        videoView.start();

        // Restores the saved position and title shortly after start.
        new Handler().postDelayed(new VPlayerSeekRunnable(this), 50);
    }

    @Override
    public void onSuccess(int reqCode, int statusCode, Header[] headers, HandlerResult result) {
        switch (reqCode) {
            // Its value is the new stream path.
            case VideoApi.GET_M3U8URL:
                // Moves to the returned stream path at the current playback position.
                switchVideoPath(result.getValue().toString());
                break;
        }
    }

    @Override
    public void onFailure(int reqCode, int statusCode, Header[] headers, HandlerResult result, Throwable error) {
        switch (reqCode) {
            case VideoApi.GET_M3U8URL:
                DebugLog.logError("VPlayerActivity", "onRequestFailure:" + error.toString());
                // Sets the quality back to the one saved in onQualityChange, so the selector
                // matches the stream that is still playing.
                videoView.setVideoQuality(previousQuality);
                break;
        }
    }

    private void switchVideoPath(String videoPath) {
        videoUrl = videoPath;
        // The position is read before the path changes so that playback can seek back to it; for
        // example, at 42,000 it seeks to 42,000 on the new stream.
        int currentPosition = videoView.getCurrentPosition();
        videoView.setVideoPath(videoPath, false);
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    private void loadM3u8Items() {
        if (videoItem != null) {
            m3u8Items = JsonUtils.parseList(videoItem.getM3u8Attr(), M3u8Item.class);
        }
    }

    private void requestPlayUrl(String m3u8Url) {
        if (videoItem != null) {
            VideoApi.getInstance(this).getM3u8Url(videoItem.getId(), m3u8Url, requestClient);
        }
    }

    @Override
    public void onBackClick() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (requestClient != null) {
            requestClient.cancel();
        }
    }

    @Override
    public void onDownloadClick() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onQualityChange(int quality) {
        // Ignores a request for the quality already shown, and any request when fewer than three
        // entries were parsed. Choosing quality 1 with three entries, for example, requests the
        // URL from entry 1.
        if (quality != videoView.getVideoQuality() && m3u8Items != null && m3u8Items.size() >= 3) {
            // The quality is set before the URL request returns; a failed request sets it back.
            previousQuality = videoView.getVideoQuality();
            videoView.setVideoQuality(quality);
            switch (quality) {
                case 0:
                    requestPlayUrl(m3u8Items.get(0).getValue());
                    break;
                case 1:
                    requestPlayUrl(m3u8Items.get(1).getValue());
                    break;
                case 2:
                    requestPlayUrl(m3u8Items.get(2).getValue());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    private void finishWithResult() {
        // Without the intent extra there is nothing to return, and the screen just closes.
        if (videoItem != null) {
            // Saves the position and the URL that is actually playing, so the caller can continue
            // from there.
            videoItem.setCurrentPosition(videoView.getCurrentPosition());
            videoItem.setVideoUrl(videoUrl);
            setResult(Activity.RESULT_OK, getIntent().putExtra("videoItem", videoItem));
        }
        finish();
    }
}
