/*
 * DoneTimeComparator must put tasks with a later DownloadInfo done time first, and
 * Collections.sort is stable, so ties keep their input order. Given done times 5, 5 and 9, the
 * result is the 9, then the first 5, then the second 5.
 */
package cn.com.beldenor.gcw.ui.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.download.task.ManagedTask;
import z.hol.model.DownloadInfo;

public class DownloadedFragmentTest {

    private static ManagedTask finishedAt(long doneTime) {
        DownloadInfo info = new DownloadInfo();
        info.setDoneTime(doneTime);
        return new ManagedTask(info, "video.mp4", 0, null, null);
    }

    @Test
    public void laterDownloadsComeFirstAndThoseFinishedAtOnceKeepTheirOrder() {
        List<ManagedTask> given = Arrays.asList(finishedAt(5), finishedAt(5), finishedAt(9));
        List<ManagedTask> sorted = new ArrayList<ManagedTask>(given);
        Collections.sort(sorted, new DoneTimeComparator(null));
        assertEquals(Arrays.asList(given.get(2), given.get(0), given.get(1)), sorted);
    }
}
