/*
 * Listener that the downloaded-videos adapter registers with the download manager, so that
 * finished downloads redraw that list.
 */
package cn.com.beldenor.gcw.adapter;

import z.hol.net.download.DownloadListenerAdapter;

/**
 * Only onTaskFinished(id) triggers a refresh; every other event leaves the list unchanged.
 */
class DownloadTaskObserver extends DownloadListenerAdapter {

    final VideoDownloadAdapter adapter;

    DownloadTaskObserver(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTaskPaused(long id) {

    }

    @Override
    public void onTaskProgressTick(long id, int percent) {

    }

    @Override
    public void onTaskUpdate(long id, long curPos, long endPos) {

    }

    @Override
    public void onTaskAdded(long id) {

    }

    @Override
    public void onTaskSpeed(long id, long curPos, long endPos) {

    }

    @Override
    public void onTaskFinished(long id) {
        // This redraws from the adapter's current item list; nothing here adds the finished task
        // to it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskError(long id) {

    }

    @Override
    public void onTaskRemoved(long id) {

    }

    @Override
    public void onTaskRestart(long id) {

    }
}
