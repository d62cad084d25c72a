/*
 * Handler bound to the Looper of the thread that created it, routing every message back into
 * AsyncResultHandler.dispatchMessage on that thread.
 */
package cn.com.beldenor.gcw.api.http;

import android.os.Handler;
import android.os.Message;

class ResultMessageHandler extends Handler {
	private final AsyncResultHandler resultHandler;

    ResultMessageHandler(AsyncResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        resultHandler.dispatchMessage(msg);
    }
}
