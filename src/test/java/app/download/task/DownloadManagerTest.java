package app.download.task;

import static cn.com.beldenor.gcw.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import cn.com.beldenor.gcw.StorageDirs;
import cn.com.beldenor.gcw.data.VideoFile;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server is reused across tests so the video URLs resolve in each one.
        StandInServer.ensureStarted();
        // Downloads are written under this directory, which has to exist first.
        new File(StorageDirs.videoDir).mkdirs();
    }

    /** The bytes the stand-in server serves as the file of the video. */
    public static byte[] served(long id) throws Exception {
        try (InputStream in = new URL(video(id).getUrl()).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A manager created anew from the database, as after a restart of the app. */
    public static DownloadManager freshManager(Context context) throws Exception {
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
        return DownloadManager.getInstance(context);
    }

    public static VideoFile video(long id) {
        VideoFile video = new VideoFile();
        video.setVideoId(id);
        video.setVideoSuffix(".mp4");
        video.setUrl("http://api.service.example/files/video_" + id + ".mp4");
        return video;
    }

    @Test
    public void restartKeepsFinishedTasksPausesOthersAndGoesOnWithIds() throws Exception {
        DownloadManager manager = freshManager(context);
        manager.addTask(video(1));
        long done = manager.getTaskIdBySubId(1, VideoFile.TYPE_VIDEO);
        // Waits on the main looper until the download of video 1 reaches state 3.
        await(() -> manager.getTaskState(done) == 3);

        manager.addTaskWithFlag(video(2), false);
        long running = manager.getTaskIdBySubId(2, VideoFile.TYPE_VIDEO);
        SqliteTaskStore store = new SqliteTaskStore(context);
        // The second task's stored state is set to 1 directly, as if it were mid-download when the
        // app stopped.
        store.updateState(running, 1);
        // Closes the store's database before the restarted manager opens its own.
        store.openDatabase().close();

        DownloadManager restarted = freshManager(context);
        assertEquals(3, restarted.getTaskState(done));
        // A task stored as 1 comes back as 2 after the restart, while the finished task keeps 3.
        assertEquals(2, restarted.getTaskState(running));
        assertEquals(2, restarted.getAllTasks().size());
        restarted.addTaskWithFlag(video(3), false);
        // Ids go on after the highest stored one. Example: stored ids 5 and 6 lead to 7.
        assertEquals(Math.max(done, running) + 1, restarted.getTaskIdBySubId(3, VideoFile.TYPE_VIDEO));
    }

    @Test
    public void canResumeRefusesOnlyACancelledTask() throws Exception {
        DownloadManager manager = freshManager(context);
        manager.addTaskWithFlag(video(4), false);
        long id = manager.getTaskIdBySubId(4, VideoFile.TYPE_VIDEO);
        // A task that was added but not started can be resumed.
        assertTrue(manager.canResume(id));
        ((ManagedTask) manager.getTask(id)).cancel();
        // After cancel the same task is refused.
        assertFalse(manager.canResume(id));
    }
}
