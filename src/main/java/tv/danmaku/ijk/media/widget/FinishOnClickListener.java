/*
 * Click handler that closes the current screen by casting the title bar's stored context to an
 * Activity and calling finish on it.
 */
package tv.danmaku.ijk.media.widget;

import android.app.Activity;
import android.view.View;

// OnClickListener for returning from current activity.
class FinishOnClickListener implements View.OnClickListener {
    final SmallVideoTitleBar titleBar;

    FinishOnClickListener(SmallVideoTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) titleBar.mContext;
        if (activity != null)
            activity.finish();
    }
}
