/*
 * DownloadTask subclass that writes each lifecycle event to the TaskStore under the info's ID and
 * then forwards it to the listener. An error stores state 2 and reports onStatusChanged with the
 * error code, start stores 1, pause stores 2, cancel stores 3 but is reported as onFinished, and
 * reset stores 0 and reports onWaiting. Progress saves the current position, while a known length
 * or a changed URL is saved without any listener call.
 */
package app.download.task;

import z.hol.model.DownloadInfo;
import z.hol.download.core.DownloadListener;
import z.hol.download.core.DownloadTask;

public class PersistentDownloadTask extends DownloadTask {
	private DownloadInfo	info;
	private DownloadListener	listener;
	private TaskStore	store;

	public PersistentDownloadTask(DownloadInfo info, String filePath,
			long startPos, TaskStore store, DownloadListener listener) {
		super(info.getUrl(), info.getSize(), startPos, 0, filePath);
		this.info = info;
		this.listener = listener;
		this.store = store;
		// A store is required, so a null store throws.
		if (this.store == null) {
			throw new IllegalArgumentException(
					"file saver is null, I can not save download state.");
		}
	}

	@Override
	protected void onError(int errorCode) {
		super.onError(errorCode);
		store.updateState(getTaskId(), 2);
		if (listener != null) {
			listener.onStatusChanged(getTaskId(), errorCode);
		}
	}

	@Override
	protected void onLengthKnown(long length) {
		super.onLengthKnown(length);
		store.updateLength(getTaskId(), length);
	}

	@Override
	public void onComplete(String filePath, String url) {
		super.onComplete(filePath, url);
		// The URL is written only when the base task reports that it changed.
		if (isUrlUpdated()) {
			store.updateUrl(getTaskId(), url);
		}
	}

	@Override
	protected boolean isDownloadComplete(long startPos, long readLen, long length) {
		//is download complete ?
		return startPos == length;
	}

	@Override
	protected void onProgress(long startPos, long readLen, long length) {
		super.onProgress(startPos, readLen, length);
		store.updateStartPos(getTaskId(), startPos);
		if (listener != null) {
			listener.onProgressUpdate(getTaskId(), length, startPos);
		}
	}

	@Override
	protected void onStart(long contentLength, long length, long startPosition) {
		super.onStart(contentLength, length, startPosition);
		store.updateState(getTaskId(), 1);
		if (listener != null) {
			listener.onStarted(getTaskId(), startPosition, length);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancel is recorded as state 3 and reported to the listener as finished.
		store.updateState(getTaskId(), 3);
		if (listener != null) {
			listener.onFinished(getTaskId());
		}
	}

	@Override
	protected void onPaused() {
		super.onPaused();
		store.updateState(getTaskId(), 2);
		if (listener != null) {
			// ManagedTask takes the report as entering state 2.
			listener.onPaused(getTaskId());
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		store.updateState(getTaskId(), 0);
		if (listener != null) {
			listener.onWaiting(getTaskId());
		}
	}

	public long getTaskId() {
		// The ID lives on the DownloadInfo, which ManagedTask.setId keeps in step.
		return info.getId();
	}

}
