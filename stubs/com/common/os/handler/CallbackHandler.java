package com.common.os.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.common.os.handler.CallbackHandler (a small OS helper library): a handler on the
 * main thread that hands every message to its callback.
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
