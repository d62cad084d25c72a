/*
 * Handles the retry text of a download row by pausing the task and then dropping it from the
 * download manager.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;

import app.download.task.ManagedTask;

/**
 * Same pause then remove sequence as delete, without removing the saved file.
 */
class RetryClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    RetryClickListener(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        ManagedTask task = (ManagedTask) adapter.getItem(position);
        // A null task means an empty list, and the tap is ignored.
        if (task != null) {
            adapter.downloadManager.pauseTask(task.getId());
            adapter.downloadManager.removeTask(task.getId());
        }
    }
}
