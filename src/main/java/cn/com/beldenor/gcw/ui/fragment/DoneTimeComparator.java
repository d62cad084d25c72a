package cn.com.beldenor.gcw.ui.fragment;

import java.sql.Date;
import java.util.Comparator;

import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;

/**
 * A raw Comparator, so compare casts both arguments. Every element sorted must be a ManagedTask or
 * a ClassCastException is thrown.
 */
class DoneTimeComparator implements Comparator {

    final DownloadedFragment fragment;
    DoneTimeComparator(DownloadedFragment downloadedFragment) {
        fragment = downloadedFragment;
    }

    /**
     * Compares two tasks by done time so that later-finished tasks come first; tasks finished at
     * the same time are equal, and tasks without download info go last.
     */
    public int compareDoneTime(ManagedTask t1, ManagedTask t2) {
        DownloadInfo i1 = t1.getInfo();
        DownloadInfo i2 = t2.getInfo();
        if (i1 == null || i2 == null) {
            return (i1 == null ? 1 : 0) - (i2 == null ? 1 : 0);
        }

        // java.sql.Date reads getDoneTime as milliseconds since the epoch.
        Date d1 = new Date(i1.getDoneTime());
        Date d2 = new Date(i2.getDoneTime());
        return d2.compareTo(d1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDoneTime((ManagedTask) o1, (ManagedTask) o2);
    }
}
