package cn.com.beldenor.gcw.ui.activity;

import app.download.task.ManagedTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Two ordered task lists shared with the download fragments. The getters return the live lists, so
 * callers that sort or edit them change this queue.
 */
public class DownloadQueue {
	private LinkedList<ManagedTask> waitingTasks;
	private LinkedList<ManagedTask> runningTasks;

	public DownloadQueue() {
		waitingTasks = new LinkedList<ManagedTask>();
		runningTasks = new LinkedList<ManagedTask>();
	}

	public void addRunningTask(ManagedTask managedTask) {
		runningTasks.add(managedTask);
	}

	public void addWaitingTask(ManagedTask task) {
		waitingTasks.add(task);
	}

	public void addWaitingTaskFirst(ManagedTask task) {
		waitingTasks.addFirst(task);
	}

	/**
	 * Only the first waiting task with a matching id moves; any later duplicates stay waiting, and
	 * nothing moves when none matches.
	 */
	public void startTask(long taskId) {
		ManagedTask temp = null;
		for (ManagedTask task : waitingTasks) {
			if (task.getId() == taskId) {
				temp = task;
				break;
			}
		}

		if (temp != null) {
			waitingTasks.remove(temp);
			runningTasks.addFirst(temp);
		}
	}

	/**
	 * Removes at most one task, returning right after the removal so the iterator is not advanced
	 * past a changed list.
	 */
	public void removeTask(long taskId) {
		for (ManagedTask task : runningTasks) {
			if (task.getId() == taskId) {
				runningTasks.remove(task);
				return;
			}
		}

		for (ManagedTask task : waitingTasks) {
			if (task.getId() == taskId) {
				waitingTasks.remove(task);
				return;
			}
		}
	}

	public List<ManagedTask> getWaitingTasks() {
		return waitingTasks;
	}

	public List<ManagedTask> getRunningTasks() {
		return runningTasks;
	}
}
