package cn.com.beldenor.gcw.adapter;

import android.view.View;

import java.io.File;

class DeleteClickListener extends PositionClickListener {

    final VideoDownloadAdapter adapter;

    DeleteClickListener(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        z.hol.d.a.b.c task = (z.hol.d.a.b.c) adapter.getItem(position);
        if (task != null) {
            adapter.downloadManager.h(task.h());
            adapter.downloadManager.i(task.h());
            z.hol.c.b info = task.l();
            File file = new File(info.getFileSavePath());
            // A missing file is skipped; the boolean from delete is ignored.
            if (file.exists()) file.delete();
        }
    }
}
