/*
 * Wraps one DownloadInfo as a controllable task. start and resume run a new PersistentDownloadTask
 * on its own thread, and that worker's callbacks come back here to update the local state code and
 * position before being passed on to the outer listener. State codes follow the callbacks:
 * onWaiting sets 0, onStarted 1, onPaused and onStatusChanged 2, onFinished 3, and getState
 * reports 4 while the cancel flag is set. resume reloads the stored row into this object before
 * restarting.
 */
package app.download.task;

import java.io.File;

import z.hol.model.DownloadInfo;
import z.hol.download.core.AbstractDownloadManager;
import z.hol.download.core.DownloadListener;
import z.hol.download.core.control.EventAdapter;

public class ManagedTask implements EventAdapter, DownloadListener {
	private long				id;
	private int					state		= -1;
	private String				savePath	= null;
	/**
	 * Byte offset a new worker resumes from; kept current by onProgressUpdate.
	 */
	private long				startPos	= 0;
	private long				length		= 0;
	private DownloadInfo		info;
	private DownloadListener	listener;
	private TaskStore			store;
	private PersistentDownloadTask	worker;
	private Thread				thread;
	private boolean				cancelled	= false;
	private boolean				resetting	= false;
	private boolean				resumable	= true;

	public ManagedTask(DownloadInfo info, String filePath, long startPos, TaskStore store,
			DownloadListener stateListener) {
		this.info = info;
		savePath = filePath;
		this.startPos = startPos;
		this.store = store;
		listener = stateListener;
		info.setFileSavePath(savePath);
	}

	private synchronized void restart() {
		// Already running tasks are left alone, and so are finished ones unless a reset is
		// pending.
		if (state == 1 || (state == 3 && !resetting)) {
			return;
		}
		// A reset starts over from byte 0, deleting the saved file or, if that is absent, the same
		// path with ".zdt" appended.
		if (resetting) {
			resetting = false;
			startPos = 0;
			File file = new File(savePath);
			if (file.exists()) {
				file.delete();
			} else {
				file = new File(savePath + ".zdt");
				if (file.exists()) {
					file.delete();
				}
			}
		}
		// State 1 is set inside this synchronized method before the thread starts, so a second
		// call returns early.
		state = 1;
		createWorker();
		thread = new Thread(worker);
		thread.start();
	}

	private void createWorker() {
		// Each restart builds a new worker from the current startPos.
		worker = new PersistentDownloadTask(info, savePath, startPos, store, this);
		worker.setResumable(resumable);
	}

	private synchronized void resetWorker() {
		// Only a paused or finished task drops its worker and rewinds to 0.
		if (state != 2 && state != 3) {
			return;
		}
		startPos = 0;
		worker = null;
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	void setState(int state) {
		this.state = state;
	}

	void setId(long id) {
		this.id = id;
		info.setId(this.id);
	}

	@Override
	public void onStatusChanged(long taskId, int statusCode) {
		// An error status leaves the task in state 2, so resume can restart it.
		state = 2;
		if (listener != null) {
			listener.onStatusChanged(taskId, statusCode);
		}
	}

	@Override
	public void onStarted(long taskId, long startPos, long length) {
		state = 1;
		if (listener != null) {
			listener.onStarted(taskId, startPos, length);
		}
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	@Override
	public void clearCancel() {
		cancelled = false;
	}

	public void setStartPos(long pos) {
		startPos = pos;
	}

	@Override
	public void onProgressUpdate(long taskId, long length, long position) {
		startPos = position;
		this.length = length;
		if (listener != null) {
			listener.onProgressUpdate(taskId, length, position);
		}
	}

	@Override
	public void start() {
		restart();
	}

	void setLength(long length) {
		this.length = length;
	}

	@Override
	public void pause() {
		// With no worker yet, pause does nothing.
		if (worker != null) {
			worker.pause();
		}
	}

	@Override
	public void onFinished(long taskId) {
		state = 3;
		if (listener != null) {
			listener.onFinished(taskId);
		}
	}

	@Override
	public void resume() {
		if (state == 2) {
			// Only a paused task resumes; the stored row is reloaded into this task before the
			// restart.
			store.loadTask(getId(), this);
			restart();
		}
	}

	@Override
	public void onWaiting(long taskId) {
		state = 0;
		if (listener != null) {
			listener.onWaiting(taskId);
		}
	}

	@Override
	public void onPaused(long taskId) {
		state = 2;
		if (resetting) {
			resetWorker();
		}
		if (listener != null) {
			listener.onPaused(taskId);
		}
	}

	@Override
	public boolean isResetting() {
		return resetting;
	}

	@Override
	public int getState() {
		// The cancel flag overrides the stored state until clearCancel resets it.
		if (cancelled) {
			return 4;
		}
		return state;
	}

	@Override
	public long getId() {
		return id;
	}

	public int getProgress() {
		if (worker == null) {
			// Without a worker, progress is computed from the saved length and position, or is 0
			// while the length is still unknown.
			return length > 0 ? AbstractDownloadManager.calcProgress(length, startPos) : 0;
		}
		return worker.getProgress();
	}

	public String getSavePath() {
		return savePath;
	}

	public long getLength() {
		return length;
	}

	public DownloadInfo getInfo() {
		return info;
	}
}
