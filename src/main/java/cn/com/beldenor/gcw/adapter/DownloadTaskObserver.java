package cn.com.beldenor.gcw.adapter;

import z.hol.d.a.b_2;

/**
 * Only c(id) triggers a refresh; every other event leaves the list unchanged.
 */
class DownloadTaskObserver extends b_2 {

    final VideoDownloadAdapter adapter;

    DownloadTaskObserver(VideoDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(long id) {

    }

    @Override
    public void a(long id, int errCode) {

    }

    @Override
    public void a(long id, long curPos, long endPos) {

    }

    @Override
    public void b(long id) {

    }

    @Override
    public void b(long id, long curPos, long endPos) {

    }

    @Override
    public void c(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void d(long id) {

    }

    @Override
    public void e(long id) {

    }

    @Override
    public void f(long id) {

    }
}
