/*
 * Switches a download between paused and running when its row is tapped, asking the adapter's
 * download manager for the task's current state.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;

import app.download.task.ManagedTask;

/**
 * Row tap: statuses 0, 1 and 4 pause, status 2 resumes, anything else does nothing.
 */
class ActionClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    ActionClickListener(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        ManagedTask task = (ManagedTask) adapter.getItem(position);
        // getItem returns null for an empty list, so a tap then does nothing.
        if (task != null) {
            // State is read fresh from the manager on each tap rather than taken from what the row
            // shows.
            int status = adapter.downloadManager.getTaskState(task.getId());
            switch (status) {
                case 0:
                case 1:
                case 4:
                    adapter.downloadManager.pauseTask(task.getId());
                    break;
                case 2:
                    adapter.downloadManager.resumeTask(task.getId());
                    break;
                default:
                    break;
            }
        }
    }
}
