package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.com.beldenor.gcw.StorageDirs;
import cn.com.beldenor.gcw.data.VideoFile;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    static final byte[] BYTES = new byte[200000];
    static final String URL = "http://api.service.example/test/video.mp4";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < BYTES.length; i++) {
            BYTES[i] = (byte) (i * 31 + 7);
        }
        StandInServer.ensureStarted().route("api.service.example", "/test/video.mp4", request -> {
            String range = request.headers.get("range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            byte[] part = Arrays.copyOfRange(BYTES, from, BYTES.length);
            return range == null ? new StandInServer.Raw(200, "video/mp4", part)
                    : new StandInServer.Raw(206, "video/mp4", part).header("Content-Range",
                            "bytes " + from + "-" + (BYTES.length - 1) + "/" + BYTES.length);
        });
        new File(StorageDirs.videoDir).mkdirs();
    }

    /** A manager created anew from the database, as after a restart of the app. */
    static DownloadManager freshManager(Context context) throws Exception {
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DownloadManager.getInstance(context);
    }

    static VideoFile video(long id) {
        VideoFile video = new VideoFile();
        video.setVideoId(id);
        video.setVideoSuffix(".mp4");
        video.setUrl(URL);
        return video;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void downloadLandsInVideoDirAndTasksComeBackAfterARestart() throws Exception {
        DownloadManager manager = freshManager(context);
        manager.addTask(video(1));
        long done = manager.getTaskIdBySubId(1, VideoFile.TYPE_VIDEO);
        await(() -> manager.getTaskState(done) == 3);
        assertArrayEquals(BYTES, Files.readAllBytes(new File(StorageDirs.videoDir + "video_1.mp4").toPath()));

        manager.addTaskWithFlag(video(2), false);
        long running = manager.getTaskIdBySubId(2, VideoFile.TYPE_VIDEO);
        new SqliteTaskStore(context).updateState(running, 1);

        DownloadManager restarted = freshManager(context);
        assertEquals(3, restarted.getTaskState(done));
        assertEquals(2, restarted.getTaskState(running));
        assertEquals(2, restarted.getAllTasks().size());
        restarted.addTaskWithFlag(video(3), false);
        assertEquals(Math.max(done, running) + 1, restarted.getTaskIdBySubId(3, VideoFile.TYPE_VIDEO));
    }

    @Test
    public void resumeGoesOnFromTheStoredPositionButNotForACancelledTask() throws Exception {
        DownloadManager manager = freshManager(context);
        manager.addTaskWithFlag(video(4), false);
        long id = manager.getTaskIdBySubId(4, VideoFile.TYPE_VIDEO);
        String path = StorageDirs.videoDir + "video_4.mp4";
        // a download stopped after 1000 bytes (zeros here, so the test sees what was kept)
        try (FileOutputStream out = new FileOutputStream(path + ".zdt")) {
            out.write(new byte[1000]);
        }
        new SqliteTaskStore(context).updateStartPos(id, 1000);
        DownloadManager restarted = freshManager(context);

        ManagedTask task = (ManagedTask) restarted.getTask(id);
        task.cancel();
        assertFalse(restarted.canResume(id));
        task.clearCancel();

        assertTrue(restarted.resumeTask(id));
        await(() -> restarted.getTaskState(id) == 3);
        byte[] expected = BYTES.clone();
        Arrays.fill(expected, 0, 1000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));
        assertEquals(100, task.getProgress());
    }
}
