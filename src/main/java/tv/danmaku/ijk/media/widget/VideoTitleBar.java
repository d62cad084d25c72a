/*
 * A video player title bar with a back button, a title, a download button and a quality picker,
 * shown as a popup over an anchor view and hidden again after a timeout. The one-argument
 * constructor creates the PopupWindow; setAnchorView then inflates the layout into this view,
 * makes it the popup content and wires the child views. The XML constructor instead uses this view
 * as root and wires children in onFinishInflate. Every show(timeout) reschedules a FADE_OUT
 * message on mHandler, which calls hide, and touch, trackball and key input restart that timer.
 * Quality labels come from a string array resource, listed in a ListPopupWindow whose selection is
 * reported to VideoTitleBarListener.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaycee.adapter.QualityAdapter;
import com.jaycee.util.DensityUtils;

import java.util.Arrays;

public class VideoTitleBar extends FrameLayout {
    private static final String TAG = VideoTitleBar.class.getSimpleName();

    Context mContext;
    private View mAnchor;
    View mQualityAnchor;
    private View mRoot;
    private PopupWindow mWindow;
    ListPopupWindow mQualityWindow;

    /**
     * True from a successful show until the next hide; show skips showAtLocation while it is set.
     */
    private boolean mShowing;
    /**
     * Top of the activity's visible display frame; show treats 0 as unknown and falls back to a
     * dimension resource.
     */
    private int mStatusBarHeight;
    int mAnimStyle;

    private ImageButton mBackButton;
    private TextView mVideoTitle;
    private TextView mDownloadButton;
    TextView mQualityButton;

    VideoTitleBarListener mListener;

    /**
     * Auto-hide delay in milliseconds, used by show() and by every input that restarts the timer.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * The what value of the delayed message that mHandler turns into hide().
     */
    private static final int FADE_OUT = 1;

    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    String[] mQualityArray;
    QualityAdapter mAdapter;

    /**
     * initTitleBar returns true unconditionally, so this path always creates the PopupWindow that
     * setAnchorView and show rely on.
     */
    public VideoTitleBar(Context context) {
        super(context);

        if (initTitleBar(context))
            initFloatingWindow();
    }

    /**
     * Setting mRoot here makes onFinishInflate wire the inflated children; no PopupWindow is
     * created on this path.
     */
    public VideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;

        initTitleBar(context);
    }

    /**
     * The popup does not take focus and does not react to outside touches.
     */
    private void initFloatingWindow() {
        mWindow = new PopupWindow(mContext);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(false);
        mAnimStyle = android.R.style.Animation;
    }

    @SuppressLint("InflateParams")
    private void initQualityPopupView() {
        mQualityWindow = new ListPopupWindow(mContext);
        mQualityWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.video_quality_popup_width));
        mQualityWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mQualityWindow.setModal(true);
        mQualityWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_video_quality, null));
        // Reads mQualityArray, so initTitleBarView must run first; both call sites keep that
        // order.
        mAdapter = new QualityAdapter(mContext, Arrays.asList(mQualityArray));
        mQualityWindow.setAdapter(mAdapter);
        mQualityWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The listener gets the array index at once, while the dismissal, button label and
                // adapter highlight are applied 500 ms later on a Handler created in this
                // callback.
                if (mListener != null) {
                    mListener.onQualityChange(position);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mQualityWindow.dismiss();
                        mQualityButton.setText(mQualityArray[position]);
                        mAdapter.setSelectedPosition(position);
                    }
                }, 500);
            }
        });
    }

    /**
     * Casting to Activity throws for any other Context type; the null check only covers a null
     * context.
     */
    private void initStatusBarHeight() {
        Rect rect = new Rect();
        Activity host = (Activity)mContext;
        if (host != null) {
            host.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            mStatusBarHeight = rect.top;
        }
    }

    /**
     * Stores the context and reads the status bar height; it returns true in every case.
     */
    private boolean initTitleBar(Context context) {
        mContext = context;
        initStatusBarHeight();
        return true;
    }

    private void initTitleBarView(View v) {
        mBackButton = (ImageButton) v.findViewById(R.id.titlebar_btn_back);
        if (mBackButton != null) {
            mBackButton.setOnClickListener(mBackBtnListener);
        }

        mVideoTitle = (TextView) v.findViewById(R.id.titlebar_video_title);

        mDownloadButton = (TextView) v.findViewById(R.id.titlebar_download);
        if (mDownloadButton != null) {
            mDownloadButton.setOnClickListener(mDownloadBtnListener);
        }

        mQualityButton = (TextView)v.findViewById(R.id.titlebar_video_quality);
        if (mQualityButton != null) {
            mQualityButton.setOnClickListener(mQualityBtnListener);
        }

        // Index 2 is the default quality label, so the array resource needs at least three
        // entries.
        mQualityArray = getResources().getStringArray(R.array.video_quality);
        mQualityButton.setText(mQualityArray[2]);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean ret;
        // Back and Menu hide the bar and are consumed. All other keys, down and up events alike,
        // restart the timer and continue normal dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            ret = true;
        } else {
            show(sDefaultTimeout);
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Does nothing without an anchor or when already hidden. An IllegalArgumentException from
     * dismissing is only logged, so mShowing is still cleared and the hidden listener still runs.
     */
    public void hide() {
        if (mAnchor == null)
            return;

        if (mShowing) {
            try {
                if (mQualityWindow != null && mQualityWindow.isShowing()) {
                    mQualityWindow.dismiss();
                }

                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "VideoTitleBar already removed");
            }
            mShowing = false;

            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    public void hideDownloadButton() {
        mDownloadButton.setVisibility(GONE);
    }

    public void hideQualityButton() {
        mQualityButton.setVisibility(GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    protected View makeTitleBarView() {
        // Passing this as the root attaches the layout to this view and returns this view itself.
        return ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_titlebar, this);
    }

    @Override
    public void onFinishInflate() {
        // At this point mRoot is set only by the XML constructor; the other constructor wires its
        // views in setAnchorView.
        if (mRoot != null) {
            initTitleBarView(mRoot);
            initQualityPopupView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the hide timer and is consumed.
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        // Restarts the timer but returns false, leaving the trackball event unconsumed.
        return false;
    }

    public void setAnchorView(View v) {
        mAnchor = v;
        // Clearing children first keeps repeated calls from stacking copies of the layout inside
        // this view.
        removeAllViews();
        mRoot = makeTitleBarView();
        // Uses mWindow, which only the one-argument constructor creates.
        mWindow.setContentView(mRoot);
        mWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        initTitleBarView(mRoot);
        initQualityPopupView();
    }

    /**
     * Set the content view's animation style
     *
     * @param animationStyle animation style to play when will down/show titlebar
     */
    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        this.mHiddenListener = l;
    }

    public void setOnShownListener(OnShownListener l) {
        this.mShownListener = l;
    }

    public void setQualityAnchorView(View anchor) {
        mQualityAnchor = anchor;
    }

    public void setVideoTitle(String title) {
        if (mVideoTitle != null)
            mVideoTitle.setText(title);
    }

    public void setVideoTitleBarListener(VideoTitleBarListener listener) {
        mListener = listener;
    }

    private OnClickListener mBackBtnListener = new OnClickListener() {
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onBackClick();
            }
        }
    };

    private OnClickListener mDownloadBtnListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onDownloadClick();
            }
        }
    };

    private OnClickListener mQualityBtnListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the picker. When opening it, the offsets come from the button's screen
            // position: with the button at x=600, y=40 px and 2x density, the horizontal offset is
            // 600 - 50 = 550 and the vertical offset is 40 + 30 = 70, both relative to
            // mQualityAnchor.
            if (mQualityWindow.isShowing()) {
                mQualityWindow.dismiss();
            } else {
                //Get anchor's location on screen
                int[] anchorLocation = new int[2];
                mQualityButton.getLocationOnScreen(anchorLocation);

                Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1],
                        anchorLocation[0] + mQualityButton.getWidth(),
                        anchorLocation[1] + mQualityButton.getHeight());

                mQualityWindow.setAnimationStyle(mAnimStyle);
                mQualityWindow.setHorizontalOffset(anchorRect.left - DensityUtils.dp2px(mContext, 25));
                mQualityWindow.setVerticalOffset(anchorRect.top + DensityUtils.dp2px(mContext, 15));
                // mQualityAnchor is whatever setQualityAnchorView last stored.
                mQualityWindow.setAnchorView(mQualityAnchor);
                mQualityWindow.show();
            }
            // Restarting the timer keeps the bar visible while the user chooses a quality.
            show(sDefaultTimeout);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Show the titlebar to the window and after timeout, the titlebar will be down.
     */
    public void show() {
        show(sDefaultTimeout);
    }

    public void show(int timeout) {
        // Shows only when hidden, anchored and attached, which a non-null window token indicates.
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
            //Get anchor's location on screen
            int[] anchorLocation = new int[2];
            mAnchor.getLocationOnScreen(anchorLocation);

            Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1],
                    anchorLocation[0] + mAnchor.getWidth(),
                    anchorLocation[1] + mAnchor.getHeight());

            mWindow.setAnimationStyle(mAnimStyle);

            // With Gravity.TOP the popup sits at the anchor's screen x, pushed down by the status
            // bar height; a frame top of 75 px puts it at y=75.
            int statusBarHeight = mStatusBarHeight;
            // A zero reading falls back to the status_bar_height dimension.
            if (statusBarHeight == 0)
                statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);

            mWindow.showAtLocation(mAnchor, Gravity.TOP,
                    anchorRect.left, statusBarHeight);

            mShowing = true;

            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        // This runs even if the bar was already showing, so each call pushes the hide time back. A
        // timeout of 0 schedules nothing but leaves any earlier FADE_OUT pending.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void showDownloadButton() {
        mDownloadButton.setVisibility(VISIBLE);
    }

    public void showQualityButton() {
        mQualityButton.setVisibility(VISIBLE);
    }

    /**
     * Receives the bar's button actions; qualityIndex is a position in the video_quality string
     * array.
     */
    public interface VideoTitleBarListener {
        void onBackClick();

        void onDownloadClick();

        void onQualityChange(int qualityIndex);
    }

    /**
     * Called right after show() puts the popup on screen.
     */
    public static interface OnShownListener {
        void onShown();
    }

    /**
     * Called whenever hide() clears the showing state, including when dismissal threw.
     */
    public static interface OnHiddenListener {
        void onHidden();
    }
}
