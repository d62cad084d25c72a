package z.hol.net.download;

import z.hol.download.core.AbstractDownloadManager;
import z.hol.download.core.DownloadListener;

/**
 * Stand-in for the download library's listener adapter: turns a manager's task events into the
 * onTask... callbacks, each empty until overridden. Which event calls which:
 * added to the queue: onTaskAdded; started: onTaskRestart; progress: onTaskUpdate and
 * onTaskProgressTick; stopped (paused): onTaskPaused; started again from 0:
 * onTaskRestart; error: onTaskError; file complete: onTaskFinished; removed: onTaskRemoved.
 * onTaskSpeed is not reported.
 */
public abstract class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onAdded(long taskId) {
        onTaskAdded(taskId);
    }

    @Override
    public void onStarted(long taskId, long startPos, long length) {
        onTaskRestart(taskId);
    }

    @Override
    public void onProgressUpdate(long taskId, long length, long position) {
        onTaskUpdate(taskId, length, position);
        onTaskProgressTick(taskId, AbstractDownloadManager.calcProgress(length, position));
    }

    @Override
    public void onPaused(long taskId) {
        onTaskPaused(taskId);
    }

    @Override
    public void onWaiting(long taskId) {
        onTaskRestart(taskId);
    }

    @Override
    public void onStatusChanged(long taskId, int statusCode) {
        onTaskError(taskId);
    }

    @Override
    public void onFinished(long taskId) {
        onTaskFinished(taskId);
    }

    @Override
    public void onDeleted(long taskId) {
        onTaskRemoved(taskId);
    }

    public void onTaskPaused(long id) {
    }

    public void onTaskAdded(long id) {
    }

    public void onTaskError(long id) {
    }

    public void onTaskRemoved(long id) {
    }

    public void onTaskProgressTick(long id, int completePercent) {
    }

    public void onTaskRestart(long id) {
    }

    public void onTaskSpeed(long id, long totalSize, long completeSize) {
    }

    public void onTaskFinished(long id) {
    }

    public void onTaskUpdate(long id, long totalSize, long completeSize) {
    }
}
