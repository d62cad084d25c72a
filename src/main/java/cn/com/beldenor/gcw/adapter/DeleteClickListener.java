/*
 * Deletes a downloaded video from its row: the task is paused and removed from the download
 * manager, then the saved file, if present, is removed from disk.
 */
package cn.com.beldenor.gcw.adapter;

import android.view.View;

import java.io.File;

import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;

class DeleteClickListener extends PositionClickListener {

    final VideoDownloadAdapter adapter;

    DeleteClickListener(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        ManagedTask task = (ManagedTask) adapter.getItem(position);
        if (task != null) {
            adapter.downloadManager.pauseTask(task.getId());
            adapter.downloadManager.removeTask(task.getId());
            DownloadInfo info = task.getInfo();
            File file = new File(info.getFileSavePath());
            // The result of delete is ignored, so a file that cannot be deleted stays without
            // notice.
            if (file.exists()) file.delete();
        }
    }
}
