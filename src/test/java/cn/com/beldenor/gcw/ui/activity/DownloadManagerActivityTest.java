/*
 * Tests DownloadManagerActivity with downloads served by StandInServer, using freshManager, video
 * and served from DownloadManagerTest. The first test finishes one download and records a second
 * as stopped after 1000 bytes, both in the partial file and in the SQLite task store. It then
 * restarts the manager and drives the rows of both tabs: taps resume the stopped task, which must
 * keep its first 1000 bytes, and delete removes a finished task and its file. The other tests
 * check DownloadQueue.finishTask on an id it never queued, and a task that finished before the
 * activity showed its lists.
 */
package cn.com.beldenor.gcw.ui.activity;

import static cn.com.beldenor.gcw.MainLooper.await;
import static app.download.task.DownloadManagerTest.freshManager;
import static app.download.task.DownloadManagerTest.served;
import static app.download.task.DownloadManagerTest.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.download.task.DownloadManager;
import app.download.task.ManagedTask;
import app.download.task.SqliteTaskStore;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.StorageDirs;
import cn.com.beldenor.gcw.data.VideoFile;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Picks the tab's fragment by its tag (downloading for tab 0, downloaded otherwise) and idles
     * the main looper so the adapter has its data. It then measures and lays out the ListView at
     * 480 by 800, because a ListView creates child rows only during layout. Returns the view with
     * the given id in the first row.
     */
    private View row(DownloadManagerActivity activity, int tab, int id) {
        String tag = activity.getString(tab == 0 ? R.string.downloading : R.string.downloaded);
        ShadowLooper.idleMainLooper();
        ListView list = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0).findViewById(id);
    }

    @Before
    public void setUp() throws Exception {
        server.StandInServer.ensureStarted();
        // The download targets are written under videoDir, so the directory must exist first.
        new File(StorageDirs.videoDir).mkdirs();
    }

    @Test
    public void listsTasksByTabPausesResumesAndDeletes() throws Exception {
        DownloadManager manager = freshManager(context);
        manager.addTask(video(1));
        long done = manager.getTaskIdBySubId(1, VideoFile.TYPE_VIDEO);
        // The test waits for video 1's task to reach state 3; after that it is listed as finished.
        await(() -> manager.getTaskState(done) == 3);
        manager.addTaskWithFlag(video(2), false);
        long stopped = manager.getTaskIdBySubId(2, VideoFile.TYPE_VIDEO);
        // the download of video 2 stopped after 1000 bytes (zeros here, so the test sees what is kept)
        String path = StorageDirs.videoDir + "video_2.mp4";
        // The 1000 bytes go into the .zdt file beside the target path. The start position stored
        // below matches it, so a resume continues from byte 1000.
        try (FileOutputStream out = new FileOutputStream(path + ".zdt")) {
            out.write(new byte[1000]);
        }
        SqliteTaskStore store = new SqliteTaskStore(context);
        store.updateStartPos(stopped, 1000);
        store.openDatabase().close();

        // A new manager reads the tasks back from the store, as after an app restart.
        DownloadManager restarted = freshManager(context);
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        DownloadQueue queue = activity.getTaskList();
        assertEquals(stopped, queue.getDownloadingTasks().get(0).getId());
        assertEquals(done, queue.getFinishedTasks().get(0).getId());
        // The stopped task shows the retry label until it is tapped.
        assertEquals(activity.getString(R.string.download_retry),
                ((TextView) row(activity, 0, R.id.tv_status)).getText().toString());

        // Each tap goes through row again, which idles and lays out the list before the row is
        // looked up.
        row(activity, 0, R.id.item_container).performClick();
        row(activity, 0, R.id.item_container).performClick();
        await(() -> restarted.getTaskState(stopped) == 2);
        row(activity, 0, R.id.item_container).performClick();
        await(() -> queue.getFinishedTasks().size() == 2);
        assertEquals(0, queue.getDownloadingTasks().size());
        byte[] expected = served(2);
        // The expected file is the served bytes with the first 1000 replaced by zeros: the kept
        // prefix from the partial file, then the rest downloaded from offset 1000. A download that
        // started over would not match.
        Arrays.fill(expected, 0, 1000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));

        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The delete button of the downloaded tab's first row, which belongs to the first finished
        // task.
        View delete = row(activity, 1, R.id.tv_delete);
        ManagedTask first = queue.getFinishedTasks().get(0);
        delete.performClick();
        await(() -> queue.getFinishedTasks().size() == 1);
        // Delete removes the task from the manager and its saved file from disk.
        assertNull(restarted.getTask(first.getId()));
        assertFalse(new File(first.getSavePath()).exists());
    }

    @Test
    public void aFinishedTaskThatIsNotWaitingAddsNothingToTheDownloadedList() {
        DownloadQueue queue = new DownloadQueue();
        // Id 7 was never queued, so finishing it adds nothing.
        queue.finishTask(7);
        assertEquals(0, queue.getFinishedTasks().size());
    }

    @Test
    public void opensWhileADownloadRunsAndShowsItDownloadedOnceFinished() throws Exception {
        DownloadManager manager = freshManager(context);
        // created but not yet shown: the tab host has added no fragment
        ActivityController<DownloadManagerActivity> opening = Robolectric.buildActivity(DownloadManagerActivity.class).create();
        manager.addTask(video(4));
        long id = manager.getTaskIdBySubId(4, VideoFile.TYPE_VIDEO);
        await(() -> manager.getTaskState(id) == 3);
        // Moving on to visible must still list the task that finished earlier.
        DownloadManagerActivity activity = opening.start().resume().visible().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // row is called here only to idle the looper and lay out the list.
        row(activity, 1, R.id.tv_delete);
        assertEquals(id, activity.getTaskList().getFinishedTasks().get(0).getId());
    }
}
