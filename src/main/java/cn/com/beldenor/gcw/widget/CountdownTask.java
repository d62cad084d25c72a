package cn.com.beldenor.gcw.widget;

import java.util.TimerTask;

/**
 * The SMS button's once-a-second tick: runs on the timer's thread and hands the tick to the main
 * thread through the button's handler.
 */
class CountdownTask extends TimerTask {
    private final SmsButton button;

    CountdownTask(SmsButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Only sends message 0. The text and the count change in CountdownTickCallback on the main
        // thread, since views must not be touched from the timer's thread.
        button.handler.sendEmptyMessage(0);
    }
}
