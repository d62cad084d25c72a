/*
 * Wraps a new AndroidMediaPlayer for each URI around this SurfaceView. setVideoURI releases any
 * old player and starts an asynchronous prepare; the prepared callback then applies the pending
 * seek and start, sizes the view to the video and shows the bars. Until preparation finishes,
 * start and seekTo only record intent in mStartWhenPrepared and mSeekWhenPrepared.
 * setMediaControllerAndTitleBar must run before setTopAndBottomAnchor and the listener setters,
 * which use the bars without null checks. Surface callbacks attach and detach the display, and a
 * tap toggles both bars.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.MediaController.OnFullScreenListener;
import tv.danmaku.ijk.media.widget.VideoTitleBar.VideoTitleBarListener;

/**
 * Plays one path or URI through an IMediaPlayer on this surface. A MediaController is shown over
 * the bottom anchor and a VideoTitleBar over the top anchor; a buffering indicator shows while the
 * player prepares or buffers.
 */
public class VideoView extends SurfaceView {
    private static final String TAG = VideoView.class.getSimpleName();

    /** Scales the video to fit inside the view, keeping its aspect ratio; other layouts stretch. */
    public static final int VIDEO_LAYOUT_SCALE = 1;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True only between onPrepared and the next release; each call that needs a prepared player
     * checks it first.
     */
    private boolean mPrepared;
    /**
     * Remembers a start request made before preparation. onPrepared acts on it, and pause() and
     * completion clear it.
     */
    private boolean mStartWhenPrepared;
    /**
     * Position in ms to seek to once the player is prepared; 0 means no pending seek.
     */
    private long mSeekWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    // The title bar starts on the last of its three qualities.
    private int mVideoQuality = 2;
    /**
     * Layout height saved on going landscape and restored on going portrait; 0 means none has been
     * saved yet.
     */
    private int mPortraitHeight;

    private MediaController mMediaController;
    private VideoTitleBar mTitleBar;
    private View mBufferingIndicator;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The display reaches the player only while the surface exists; see mSHCallback.
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaControllerAndTitleBar(MediaController controller, VideoTitleBar titleBar) {
        // Hides the bars of any earlier pair before they are replaced.
        hideBars();
        mMediaController = controller;
        mTitleBar = titleBar;
        mMediaController.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View indicator) {
        mBufferingIndicator = indicator;
        // Shows the indicator at once if a player is already preparing.
        showBuffering(mMediaPlayer != null && !mPrepared);
    }

    public void setTopAndBottomAnchor(View top, View bottom) {
        mTitleBar.setAnchorView(top);
        // The title bar and its quality chooser both use the top anchor.
        mTitleBar.setQualityAnchorView(top);
        mMediaController.setAnchorView(bottom);
    }

    public void setVideoTitleBarListener(VideoTitleBarListener listener) {
        mTitleBar.setVideoTitleBarListener(listener);
    }

    public void setFullScreenListener(OnFullScreenListener listener) {
        mMediaController.setOnFullScreenListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setVideoTitle(title);
        }
    }

    public int getVideoQuality() {
        return mVideoQuality;
    }

    public void setVideoQuality(int quality) {
        mVideoQuality = quality;
    }

    public void setVideoPath(String path) {
        setVideoPath(path, true);
    }

    /**
     * Opens a new path; with resetPosition false it resumes at the current position, as a
     * quality switch does.
     */
    public void setVideoPath(String path, boolean resetPosition) {
        // Read before setVideoURI, which releases the player and zeroes the pending seek; the
        // saved value is then put back. Example: switching quality at 42,000 ms opens the new path
        // and seeks to 42,000 once it is prepared.
        long position = resetPosition ? 0 : getCurrentPosition();
        setVideoURI(Uri.parse(path));
        mSeekWhenPrepared = position;
    }

    /** A null URI stops and releases the player. */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // Releases any earlier player first, so the view holds at most one player.
        release();
        if (mUri == null) {
            return;
        }
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        try {
            mMediaPlayer.setDataSource(mUri.toString());
            if (mSurfaceHolder != null) {
                // If the surface is not created yet, surfaceCreated attaches it later.
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            showBuffering(true);
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open " + mUri, ex);
            // On failure the player is dropped but mUri is kept; retrying needs another
            // setVideoURI, since only that call reopens.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        showBuffering(false);
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
        // Set even when not prepared, so that onPrepared starts playback later.
        mStartWhenPrepared = true;
    }

    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
            // A seek made after preparation cancels any pending one.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /** Before the player is prepared this is the position it will start at. */
    public int getCurrentPosition() {
        return (int) (mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared);
    }

    public int getDuration() {
        // Returns -1 until prepared; MediaController skips the seek bar while the duration is not
        // positive.
        return mPrepared ? (int) mMediaPlayer.getDuration() : -1;
    }

    public void setVideoLayout(int layout) {
        mVideoLayout = layout;
        requestLayout();
    }

    public void switchToLandscape() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height is saved only if it is not already MATCH_PARENT, so calling this twice keeps
        // the real portrait height.
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            mPortraitHeight = lp.height;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
    }

    public void switchToPortrait() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without a saved height the layout is left unchanged.
        if (mPortraitHeight != 0) {
            lp.height = mPortraitHeight;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the size the parent allows, falling back to the video size.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoLayout == VIDEO_LAYOUT_SCALE && mVideoWidth > 0 && mVideoHeight > 0) {
            // Cross-multiplying compares aspect ratios without dividing. Example: a 1280x720 video
            // in 1080x1920 gives 1280*1920 > 1080*720, so the height becomes 1080*720/1280 = 607
            // and the width stays 1080.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            // The controller's state decides for both bars, so they show and hide together.
            if (mMediaController.isShowing()) {
                hideBars();
            } else {
                showBars();
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the later ACTION_UP coming to this
        // view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        hideBars();
        // The player is released when the view leaves its window, so reattaching needs a new
        // setVideoURI.
        release();
        super.onDetachedFromWindow();
    }

    private void showBars() {
        if (mMediaController != null) {
            mMediaController.show();
            // Only mMediaController is null-checked; mTitleBar is set together with it in
            // setMediaControllerAndTitleBar.
            mTitleBar.show();
        }
    }

    private void hideBars() {
        if (mMediaController != null) {
            mMediaController.hide();
            mTitleBar.hide();
        }
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mPrepared = true;
            showBuffering(false);
            // The video size is known only from here on; before this, measuring uses the parent's
            // size alone.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            // The seek runs before start, so playback begins at the saved position.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mStartWhenPrepared) {
                start();
            }
            // The bars appear as soon as the video is ready, with the controller's default hide
            // timeout.
            showBars();
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Cleared so that a later prepare does not start playback on its own.
            mStartWhenPrepared = false;
            showBars();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
            }
            // Returning true marks every info event as handled.
            return true;
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.w(TAG, "Error " + what + "," + extra + " playing " + mUri);
            // Release clears mPrepared, so position and duration calls fall back to their
            // unprepared values.
            release();
            return true;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player runs without a display until a new surface is created.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };
}
