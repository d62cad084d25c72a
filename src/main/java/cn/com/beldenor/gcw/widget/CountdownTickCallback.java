package cn.com.beldenor.gcw.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the SMS button's ticks on the main thread: shows the seconds left and counts down; at
 * zero it stops the timer and lets the button send again.
 */
class CountdownTickCallback implements Handler.Callback {
    private final SmsButton button;

    CountdownTickCallback(SmsButton button) {
        this.button = button;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Starting at 60000 ms it shows 60, then 59 down to 1. The tick after 1 finds 0 and ends,
        // so it takes one tick more than the seconds shown.
        if (button.remainingMillis > 0) {
            button.setText(String.format(button.pressedText, button.remainingMillis / 1000));
            button.remainingMillis -= 1000;
        } else {
            button.stopCountdown();
            button.setText(button.normalText);
            button.setEnabled(true);
        }
        // true marks the tick as handled.
        return true;
    }
}
