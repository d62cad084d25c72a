package cn.com.beldenor.gcw.adapter;

import z.hol.d.a.b_2;

/**
 * Redraws the whole list on every download event, including each progress tick.
 */
class TaskStateObserver extends b_2 {

    final DownloadTaskAdapter adapter;

    TaskStateObserver(DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(long id, int errCode) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(long id, long curPos, long endPos) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void b(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void b(long id, long curPos, long endPos) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void c(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void d(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void e(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void f(long id) {
        adapter.notifyDataSetChanged();
    }
}
