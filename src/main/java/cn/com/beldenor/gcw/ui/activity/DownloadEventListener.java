package cn.com.beldenor.gcw.ui.activity;

import z.hol.net.download.DownloadListenerAdapter;
import app.download.task.ManagedTask;

/**
 * Relays download-manager callbacks into the activity's DownloadQueue and refreshes its fragments
 * after each change. Progress, speed, update and error callbacks are left empty, so they do not
 * touch the queue.
 */
class DownloadEventListener extends DownloadListenerAdapter {
	final DownloadManagerActivity activity;

	DownloadEventListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskPaused(long id) {
		// Puts the paused task back in the downloading list before the fragments redraw, so the
		// lists show its new state.
		activity.addTaskIfAbsent(id);
		activity.refreshFragments();
	}

	@Override
	public void onTaskAdded(long id) {
		// 把任务放到等待队列的最前面
		ManagedTask task = (ManagedTask) activity.downloadManager.getTask(id);
		if (task != null)
			activity.taskList.addDownloadingTaskFirst(task);

		activity.refreshFragments();
	}

	@Override
	public void onTaskError(long id) {
	}

	@Override
	public void onTaskRemoved(long id) {
		// A removed task leaves whichever list holds it; removeTask checks the finished list first.
		activity.taskList.removeTask(id);
		activity.refreshFragments();
	}

	@Override
	public void onTaskProgressTick(long id, int completePercent) {
	}

	@Override
	public void onTaskRestart(long id) {
		activity.addTaskIfAbsent(id);
		activity.refreshFragments();
	}

	@Override
	public void onTaskSpeed(long id, long totalSize, long completeSize) {
	}

	@Override
	public void onTaskFinished(long id) {
		// Moves the task from the downloading list to the front of the finished list.
		activity.taskList.finishTask(id);
		activity.refreshFragments();
	}

	@Override
	public void onTaskUpdate(long id, long totalSize, long completeSize) {
	}

}
