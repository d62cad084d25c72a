/*
 * A video title bar shown as a popup window pinned to the top of the screen over an anchor view,
 * which hides itself after a timeout. setAnchorView inflates the layout into the bar, makes the
 * bar the popup's content and wires the back button and title. show places the popup below the
 * status bar and posts a fade-out message to HideHandler, which later calls hide. Touch, trackball
 * and most key events show the bar again and restart the timer, while the back and menu keys hide
 * it. Optional listeners are told each time it is shown or hidden.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SmallVideoTitleBar extends FrameLayout {
    private static final String TAG = VideoTitleBar.class.getSimpleName();

    Context mContext;
    private PopupWindow mWindow;
    private int mAnimStyle;
    private View mAnchor;
    private View mRoot;
    /**
     * True while the popup is up: show skips re-displaying while it is set, and hide only
     * dismisses and notifies when it is set.
     */
    private boolean mShowing;
    /**
     * Auto-hide delay in milliseconds, used by show() and by touch, trackball and key events.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Message code that matches case 1 in HideHandler.
     */
    private static final int FADE_OUT = 1;
    private TextView mVideoTitle;
    private ImageButton mBackButton;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    /**
     * Top of the visible window frame, measured at construction; zero makes show fall back to the
     * status_bar_height dimension.
     */
    private int mStatusBarHeight;

    public interface OnHiddenListener {
        public void onHidden();
    }

    public interface OnShownListener {
        public void onShown();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new HideHandler(this);

    private View.OnClickListener mBackBtnListener = new FinishOnClickListener(this);

    /**
     * Only this constructor creates the popup window, which setAnchorView and show depend on;
     * initTitleBar always returns true.
     */
    public SmallVideoTitleBar(Context context) {
        super(context);
        if (initTitleBar(context))
            initFloatingWindow();
    }

    /**
     * XML path: the bar itself is the root, so onFinishInflate wires the back button and title
     * among its inflated children, and no popup window is created.
     */
    public SmallVideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        initTitleBar(context);
    }

    private void initFloatingWindow() {
        mWindow = new PopupWindow(mContext);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(false);
        // Default popup animation; setAnimationStyle replaces it, and the new value applies at the
        // next show.
        mAnimStyle = android.R.style.Animation;
    }

    private void initStatusBarHeight() {
        Activity activity = (Activity) mContext;
        if (activity != null) {
            // 测定高度达到状态栏高度
            Rect frame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            // The visible frame's top edge is the space the status bar takes above the app's
            // window.
            mStatusBarHeight = frame.top;
        }
    }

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
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and menu are consumed and hide the bar; any other key shows it or restarts its
        // timer, then passes on.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                hide();
                return true;
            default:
                show(sDefaultTimeout);
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    public void hide() {
        // Without an anchor the popup was never shown, so there is nothing to dismiss.
        if (mAnchor == null) {
            return;
        }

        if (mShowing) {
            // Dismiss can throw if the popup's window is already gone; the state is still reset
            // and the listener still called.
            try {
                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "VideoTitleBar already removed");
            }
            mShowing = false;
            if (mHiddenListener != null)
                mHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    protected View makeTitleBarView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this bar as root attaches the layout's views to it and returns the bar
        // itself, so mRoot ends up as this view.
        return inflater.inflate(R.layout.small_video_titlebar, this);
    }

    @Override
    public void onFinishInflate() {
        if (mRoot != null)
            initTitleBarView(mRoot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so none pass through the bar, and restarts the auto-hide timer.
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    public void setAnchorView(View view) {
        mAnchor = view;
        // Clears views from an earlier call so the layout is not inflated twice into the bar.
        removeAllViews();
        mRoot = makeTitleBarView();
        mWindow.setContentView(mRoot);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initTitleBarView(mRoot);
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setVideoTitle(String title) {
        if (mVideoTitle != null)
            mVideoTitle.setText(title);
    }

    public void show() {
        show(sDefaultTimeout);
    }

    public void show(int timeout) {
        // The popup is built only while hidden and when the anchor is attached, since
        // showAtLocation needs its window token; otherwise only the timer below is reset.
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
            int[] location = new int[2];

            mAnchor.getLocationOnScreen(location);
            // Example: an anchor at screen (0, 200) sized 1080x600 gives the rect
            // (0,200)-(1080,800); only its left edge is used, so the bar sits at x 0.
            Rect anchorRect = new Rect(location[0], location[1], location[0]
                    + mAnchor.getWidth(), location[1] + mAnchor.getHeight());

            mWindow.setAnimationStyle(mAnimStyle);
            int top = 0;
            // A measured height of 75 places the bar at y 75; zero means nothing was measured, so
            // the resource dimension is used instead.
            if (mStatusBarHeight != 0) {
                top = mStatusBarHeight;
            } else {
                top = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            }
            mWindow.showAtLocation(mAnchor, Gravity.TOP,
                    anchorRect.left, top);
            mShowing = true;
            if (mShownListener != null)
                mShownListener.onShown();
        }
        // A timeout of 0 keeps the bar up; otherwise any pending fade-out is cancelled first, so
        // calls at t and t+2000 with 3000 hide it at t+5000.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT),
                    timeout);
        }
    }
}
