/*
 * A button that counts down after a code request. startCountdown disables it, shows the pressed
 * format with whole seconds left and schedules a Timer task, while a CallbackHandler built in each
 * constructor carries the tick callback. stopCountdown clears the running flag and cancels the
 * task and timer. saveCountdown stores the remaining time and the current clock in the application
 * object before stopping.
 */
package cn.com.beldenor.gcw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.com.beldenor.gcw.BeldeNorApp;
import cn.com.beldenor.gcw.R;

import com.common.os.handler.CallbackHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SmsButton extends Button {

    CallbackHandler handler;
    /**
     * Default length in milliseconds: 60000 shows 60 at start; setDuration affects only later
     * start calls.
     */
    private long duration = 60 * 1000;
    private Timer timer;
    private boolean running = false;
    private TimerTask timerTask;
    String normalText;
    String pressedText;
    /**
     * Whole seconds are shown by integer division, so 59500 displays as 59.
     */
    long remainingMillis;

    public SmsButton(Context context) {
        super(context);
        handler = new CallbackHandler(new CountdownTickCallback(this));
    }

    public SmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new CallbackHandler(new CountdownTickCallback(this));
    }

    public void start() {
        startCountdown(duration);
    }

    public void startCountdown(long millis) {
        // A fresh Timer is needed each time because a cancelled java.util.Timer cannot schedule
        // again.
        timer = new Timer();
        timerTask = new CountdownTask(this);
        running = true;
        remainingMillis = millis;
        // pressedText must hold a format with one number and must be set first.
        setText(String.format(pressedText, remainingMillis / 1000));
        setEnabled(false);
        // Delay 0 runs the first tick at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    final void stopCountdown() {
        running = false;
        // The null checks let stopCountdown run twice or before any start without failing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Resumes a countdown previously stored by saveCountdown()
    public void restoreCountdown() {
        normalText = getContext().getString(R.string.btn_get_mcode);
        pressedText = getContext().getString(R.string.btn_resend_mcode);

        if (BeldeNorApp.hasSavedCountdown()) {
            startCountdown(Math.abs(BeldeNorApp.getSavedCountdown()));
        }
    }

    public void saveCountdown() {
        // When idle, nothing is stored, so an earlier saved value stays in place.
        if (running) {
            BeldeNorApp.saveCountdown(remainingMillis,
                    System.currentTimeMillis());
            stopCountdown();
        }
    }

    public void setTextNormal(String normalText) {
        this.normalText = normalText;
        // Unlike setTextPressed, this shows the text at once.
        setText(this.normalText);
    }

    public void setTextPressed(String pressedText) {
        this.pressedText = pressedText;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
