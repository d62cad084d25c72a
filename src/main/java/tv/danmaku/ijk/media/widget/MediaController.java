/*
 * Shows playback controls for a VideoView in a non-focusable PopupWindow placed over an anchor
 * view, and hides them after a timeout. Call setMediaPlayer and setAnchorView before show, because
 * setAnchorView inflates the layout and wires the buttons. A main-thread Handler drives two
 * messages. FADE_OUT hides the window, and SHOW_PROGRESS refreshes the seek bar and the times,
 * then reschedules itself while the controls are shown and the video plays. Dragging the seek bar
 * seeks the player as it moves and keeps the controls up until the touch ends.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Play/pause, seek bar, times and a full-screen button, shown in a PopupWindow over an anchor view
 * and hidden again after a timeout.
 */
public class MediaController extends FrameLayout {
    /**
     * Milliseconds the controls stay up after show() with no further interaction.
     */
    private static final int sDefaultTimeout = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Created once in the constructor; its content is replaced each time setAnchorView runs.
     */
    private final PopupWindow mWindow;
    private View mAnchor;
    private VideoView mPlayer;
    private OnFullScreenListener mFullScreenListener;
    /**
     * Set only by show and hide, and mirrors whether the popup is on screen.
     */
    private boolean mShowing;
    /**
     * True while the user drags the seek bar, so the periodic refresh leaves the thumb where the
     * finger put it.
     */
    private boolean mDragging;

    private ImageButton mPauseButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;

    public MediaController(Context context) {
        super(context);
        mWindow = new PopupWindow(context);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(false);
    }

    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    public void setAnchorView(View anchor) {
        mAnchor = anchor;
        // Removes views from an earlier call, so calling setAnchorView again does not stack a
        // second layout.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mediacontroller, this);
        mWindow.setContentView(root);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPauseButton = (ImageButton) root.findViewById(R.id.mediacontroller_play_pause);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
                // Restarts the hide timer, so the controls stay up for 3 s after each tap.
                show(sDefaultTimeout);
            }
        });
        root.findViewById(R.id.mediacontroller_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreenListener != null) {
                    mFullScreenListener.onFullScreenClick();
                }
            }
        });
        mCurrentTime = (TextView) root.findViewById(R.id.mediacontroller_time_current);
        mEndTime = (TextView) root.findViewById(R.id.mediacontroller_time_total);
        mProgress = (SeekBar) root.findViewById(R.id.mediacontroller_seekbar);
        // The bar counts thousandths of the duration whatever the video's length; setProgress and
        // the seek listener both use this scale.
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        show(sDefaultTimeout);
    }

    public void show(int timeout) {
        // The popup is placed only when the anchor is attached to a window, that is, when it has a
        // token. Otherwise nothing shows, but the fade timer is still set.
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            // Uses the anchor's current width, replacing the MATCH_PARENT set in setAnchorView.
            mWindow.setWidth(mAnchor.getWidth());
            mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, location[0], location[1]);
            mShowing = true;
        }
        if (mShowing) {
            updatePausePlay();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
        // Any pending fade is dropped first. A timeout of 0 keeps the controls up until hide() is
        // called, as during a drag.
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hide() {
        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            try {
                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                // already removed with its window
            }
            // Reset even when dismiss throws, so a later show can place the popup again.
            mShowing = false;
        }
    }

    private void updatePausePlay() {
        mPauseButton.setImageResource(mPlayer.isPlaying()
                ? R.drawable.mediacontroller_btn_pause : R.drawable.mediacontroller_btn_play);
    }

    private int setProgress() {
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (!mDragging && duration > 0) {
            // Example: 45,000 ms of 180,000 ms gives 1000*45000/180000 = 250. The long product
            // keeps 1000*position from overflowing an int past about 35 minutes, and the duration
            // check avoids dividing by zero or by the -1 returned before preparation.
            mProgress.setProgress((int) (1000L * position / duration));
        }
        mCurrentTime.setText(formatTime(position));
        mEndTime.setText(formatTime(duration));
        // Returned so the handler can time the next refresh to the playback clock.
        return position;
    }

    private static String formatTime(int ms) {
        // Negative values, such as the -1 duration before preparation, show as 00:00. Minutes are
        // not wrapped into hours, so 3,725,000 ms shows as 62:05.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // Drops queued duplicates, so only one refresh chain runs even after repeated
                    // show calls.
                    removeMessages(SHOW_PROGRESS);
                    int position = setProgress();
                    if (mShowing && mPlayer.isPlaying()) {
                        // Fires at the next whole second of playback: at 12,300 ms the delay is
                        // 1000 - 300 = 700 ms. The chain stops once the controls are hidden or
                        // playback pauses, and show starts it again.
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (position % 1000));
                    }
                    break;
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            // A timeout of 0 keeps the controls up for the whole drag.
            show(0);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Converts thousandths back to milliseconds: progress 250 of a 180,000 ms video
                // seeks to 45,000. The long math avoids overflow on long videos.
                long position = (long) mPlayer.getDuration() * progress / 1000;
                mPlayer.seekTo(position);
                mCurrentTime.setText(formatTime((int) position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            // Restarts the normal 3 s hide timer once the finger lifts.
            show(sDefaultTimeout);
        }
    };

    public interface OnFullScreenListener {
        void onFullScreenClick();
    }
}
