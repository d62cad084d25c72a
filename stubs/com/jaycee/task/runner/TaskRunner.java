package com.jaycee.task.runner;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the utility library's TaskRunner: runs a callback's work on a background thread,
 * then its completion on the context's main thread.
 */
public class TaskRunner {

    /** The work (background thread) and what follows it (main thread). */
    public interface Callback {
        void onRun();

        void onDone();
    }

    private final Handler mainHandler;
    private final Callback callback;

    private TaskRunner(Context context, Callback callback) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.callback = callback;
    }

    public static TaskRunner create(Context context, Callback callback) {
        return new TaskRunner(context, callback);
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onRun();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }
        }).start();
    }
}
