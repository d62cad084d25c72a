package cn.com.beldenor.gcw.adapter;

import android.view.View;

/**
 * Row tap: statuses 0, 1 and 4 call h, status 2 calls g, anything else does nothing.
 */
class ActionClickListener extends PositionClickListener {
    final DownloadTaskAdapter adapter;

    ActionClickListener(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        z.hol.d.a.b.c task = (z.hol.d.a.b.c) adapter.getItem(position);
        if (task != null) {
            int status = adapter.downloadManager.l(task.h());
            switch (status) {
                case 0:
                case 1:
                case 4:
                    adapter.downloadManager.h(task.h());
                    break;
                case 2:
                    adapter.downloadManager.g(task.h());
                    break;
                default:
                    break;
            }
        }
    }
}
