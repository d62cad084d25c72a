/*
 * Handler that hides the owning title bar when it receives message code 1, the fade-out message
 * the bar posts after showing.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler {
    final SmallVideoTitleBar titleBar;

    HideHandler(SmallVideoTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                titleBar.hide();
                break;
        }
    }
}
