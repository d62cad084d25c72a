/*
 * Listener that the download-progress adapter registers with the download manager; every task
 * event, from a progress tick to removal, makes that adapter redraw all its rows, which then
 * re-read state and progress from the manager.
 */
package cn.com.beldenor.gcw.adapter;

import z.hol.net.download.DownloadListenerAdapter;

class TaskStateObserver extends DownloadListenerAdapter {

    final DownloadTaskAdapter adapter;

    TaskStateObserver(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTaskPaused(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskProgressTick(long id, int percent) {
        // Progress and speed events can arrive often while a download runs, and each one redraws
        // the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskUpdate(long id, long curPos, long endPos) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskAdded(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskSpeed(long id, long curPos, long endPos) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskFinished(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskError(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskRemoved(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskRestart(long id) {
        adapter.notifyDataSetChanged();
    }
}
