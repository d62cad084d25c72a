/*
 * Turns request lifecycle events from ObjectResponseHandler into Message objects and delivers them
 * to the ResponseListener callbacks. Delivery is either posted to the Looper of the thread that
 * constructed the instance or run directly on the sending thread. The constructor decides the mode
 * once: a constructing thread without a Looper makes every delivery synchronous. Each send method
 * does nothing after cancel(), and dispatchMessage unpacks the Object[] payload by message type.
 * Subclasses supply onSuccess and onFailure.
 */
package cn.com.beldenor.gcw.api.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.beldenor.gcw.util.DebugLog;

import cz.msebera.android.httpclient.Header;

public abstract class AsyncResultHandler implements ResponseListener {
	/**
	 * A convenience method to create a message carrying the request id and payload
	 */
	protected Message obtainMessage(final int what, final int arg1,
			final Object obj) {
		Message msg;
		// Without a handler the message has no target, which works only because sendMessage then
		// dispatches it inline.
		if (handler == null) {
			msg = Message.obtain();
			if (msg != null) {
				msg.what = what;
				msg.obj = obj;
				msg.arg1 = arg1;
			}
		} else {
			msg = Message.obtain(handler, what, obj);
			msg.arg1 = arg1;
		}

		return msg;
	}

	protected void setupHandler() {
		// Checked on the constructing thread: without a Looper no Handler can exist, so delivery
		// falls back to inline dispatch; otherwise the Handler binds to this thread's Looper and
		// callbacks run here.
		if (Looper.myLooper() == null) {
			synchronous = true;
		} else if (handler == null) {
			handler = new ResultMessageHandler(this);
		}
	}

	public void sendStartMessage(int requestId) {
		// Cancellation only blocks new messages; any already posted to the handler still dispatch,
		// since dispatchMessage does not check the flag.
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_START, requestId, null));
		}
	}

	public void sendRetryMessage(int requestId, int retryNo) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_RETRY, requestId,
					new Object[] { retryNo }));
		}
	}

	public void sendSuccessMessage(int requestId, int statusCode,
			Header[] headers, HandlerResult response) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_SUCCESS, requestId, new Object[] {
					statusCode, headers, response }));
		}
	}

	public void sendFailureMessage(int requestId, int statusCode,
			Header[] headers, HandlerResult response, Throwable e) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_FAILURE, requestId, new Object[] {
					statusCode, headers, response, e }));
		}
	}

	public void sendProgressMessage(int requestId, long bytesWritten,
			long totalSize) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_PROGRESS, requestId, new Object[] {
					bytesWritten, totalSize }));
		}
	}

	protected void sendMessage(final Message msg) {
		// The posted path leaves recycling to the Looper after handling, while the inline path
		// below recycles the message itself once it has been dispatched.
		if (!isSynchronous() && handler != null) {
			// If the sending thread is interrupted, the message is dropped and that callback never
			// fires.
			if (!Thread.currentThread().isInterrupted()) {
				// Handle the message asynchronously
				handler.sendMessage(msg);
			}
		} else {
			// Handle the message synchronously
			dispatchMessage(msg);
			msg.recycle();
		}
	}

	public void sendFinishMessage(int requestId) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_FINISH, requestId, null));
		}
	}

	// -------------
	// - Interface
	// -------------
	@Override
	public void onRetry(int requestId, int retryNo) {
		DebugLog.logInfo(LOG_TAG, String.format("Request retry no. %d", retryNo));
	}

	@Override
	public void onProgress(int requestId, long bytesWritten, long totalSize) {
		// Example: 512 of 2048 bytes logs 25%; a total of zero or less logs -1%.
		DebugLog.logInfo(LOG_TAG, String.format("Progress %d from %d (%2.0f%%)",
				bytesWritten, totalSize,
				(totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100 : -1));
	}

	protected void dispatchMessage(final Message msg) {
		int requestId = msg.arg1;
		switch (msg.what) {
		case MSG_PROGRESS:
			Object[] values = (Object[]) msg.obj;
			if (values == null || values.length < 2) {
				DebugLog.logError(LOG_TAG,
						"MSG_PROGRESS didn't got enough params");
			} else {
				// Only progress is guarded, so an exception from a custom onProgress is logged;
				// exceptions from the other callbacks propagate to the sender or the Looper.
				try {
					onProgress(requestId, (long) values[0], (long) values[1]);
				} catch (Throwable e) {
					DebugLog.logError(LOG_TAG,
							"custom onProgress contains error：" + e.toString());
				}
			}
			break;
		case MSG_SUCCESS:
			values = (Object[]) msg.obj;
			// Payload order matches sendSuccessMessage: status code, headers, result. A shorter
			// array is logged and skipped.
			if (values != null && values.length >= 3) {
				onSuccess(requestId, (int) values[0], (Header[]) values[1],
						(HandlerResult) values[2]);
			} else {
				DebugLog.logError(LOG_TAG,
						"MSG_SUCCESS didn't got enough params");
			}
			break;
		case MSG_FAILURE:
			values = (Object[]) msg.obj;
			if (values != null && values.length >= 4) {
				onFailure(requestId, (int) values[0], (Header[]) values[1],
						(HandlerResult) values[2], (Throwable) values[3]);
			} else {
				DebugLog.logError(LOG_TAG,
						"MSG_FAILURE didn't got enough params");
			}
			break;
		case MSG_START:
			onStart(requestId);
			break;
		case MSG_FINISH:
			onFinish(requestId);
			break;
		case MSG_RETRY:
			Object[] response = (Object[]) msg.obj;
			if (response == null || response.length < 1) {
				DebugLog.logError(LOG_TAG,
						"MSG_RETRY didn't get enough params");
			} else {
				onRetry(requestId, (int) response[0]);
			}
			break;
		case MSG_CANCEL:
			onCancel(requestId);
			break;
		}
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void cancel() {
		// The flag is never cleared, so a cancelled instance sends nothing for any later request,
		// including its own cancel message.
		cancelled = true;
	}

	public void sendCancelMessage(int requestId) {
		if (!isCancelled()) {
			sendMessage(obtainMessage(MSG_CANCEL, requestId, null));
		}
	}

	@Override
	public void onStart(int requestId) {
		DebugLog.logInfo(LOG_TAG, "Request is start");
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void onFinish(int requestId) {
		DebugLog.logInfo(LOG_TAG, "Request is finished");
	}

	@Override
	public void onCancel(int requestId) {
		DebugLog.logInfo(LOG_TAG, "Request is cancelled");
	}

	private final static String LOG_TAG = "LineResultHandler";
	private final static int MSG_SUCCESS = 0;
	private final static int MSG_FAILURE = 1;
	private final static int MSG_START = 2;
	private final static int MSG_FINISH = 3;
	private final static int MSG_PROGRESS = 4;
	private final static int MSG_RETRY = 5;
	private final static int MSG_CANCEL = 6;
	/**
	 * Stays null in synchronous mode; both the handler and the synchronous flag are fixed by
	 * setupHandler during construction.
	 */
	private Handler handler;
	private boolean synchronous = false;
	private boolean cancelled = false;

	/**
	 * Runs setupHandler on the constructing thread, so the instance must be created on the thread
	 * that is meant to receive callbacks.
	 */
	public AsyncResultHandler() {
		setupHandler();
	}
}
