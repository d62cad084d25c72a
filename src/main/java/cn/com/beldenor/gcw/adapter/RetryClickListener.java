package cn.com.beldenor.gcw.adapter;

import android.view.View;

/**
 * Same h then i sequence as delete, without removing the saved file.
 */
class RetryClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    RetryClickListener(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        z.hol.d.a.b.c task = (z.hol.d.a.b.c) adapter.getItem(position);
        if (task != null) {
            adapter.downloadManager.h(task.h());
            adapter.downloadManager.i(task.h());
        }
    }
}
