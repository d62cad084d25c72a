/*
 * Keeps two ordered lists of download tasks, one still downloading and one finished, which the
 * download screen's listener changes and its fragments display. Tasks join a list through the add
 * methods, finishTask moves one task across, and removeTask drops it from whichever list holds it.
 * The getters return the lists themselves, so a caller that sorts or edits them changes this queue
 * too.
 */
package cn.com.beldenor.gcw.ui.activity;

import app.download.task.ManagedTask;

import java.util.LinkedList;
import java.util.List;

public class DownloadQueue {
	private LinkedList<ManagedTask> downloadingTasks;
	private LinkedList<ManagedTask> finishedTasks;

	public DownloadQueue() {
		downloadingTasks = new LinkedList<ManagedTask>();
		finishedTasks = new LinkedList<ManagedTask>();
	}

	public void addFinishedTask(ManagedTask managedTask) {
		finishedTasks.add(managedTask);
	}

	public void addDownloadingTask(ManagedTask task) {
		downloadingTasks.add(task);
	}

	public void addDownloadingTaskFirst(ManagedTask task) {
		downloadingTasks.addFirst(task);
	}

	/**
	 * Only the first downloading task with a matching id moves; any later duplicates stay, and
	 * nothing moves when none matches.
	 */
	public void finishTask(long taskId) {
		ManagedTask temp = null;
		for (ManagedTask task : downloadingTasks) {
			if (task.getId() == taskId) {
				temp = task;
				break;
			}
		}

		if (temp != null) {
			downloadingTasks.remove(temp);
			finishedTasks.addFirst(temp);
		}
	}

	/**
	 * The finished list is searched first, so an id held in both lists leaves only the finished
	 * one. Each loop returns right after its remove, so no loop goes on iterating a list it has
	 * just changed.
	 */
	public void removeTask(long taskId) {
		for (ManagedTask task : finishedTasks) {
			if (task.getId() == taskId) {
				finishedTasks.remove(task);
				return;
			}
		}

		for (ManagedTask task : downloadingTasks) {
			if (task.getId() == taskId) {
				downloadingTasks.remove(task);
				return;
			}
		}
	}

	public List<ManagedTask> getDownloadingTasks() {
		return downloadingTasks;
	}

	public List<ManagedTask> getFinishedTasks() {
		return finishedTasks;
	}
}
