/*
 * Runs the video details screen under Robolectric against StandInServer and checks its download
 * button end to end. A tap makes DownloadManager (a fresh one from freshManager) save the video
 * into StorageDirs.videoDir, byte for byte as served(id) gives it. After that, a new details
 * screen for the same id hands the local file to the media player, and a second tap only shows the
 * downloaded_already toast. The second test makes the /video/get route throw and checks that the
 * download still runs and completes.
 */
package cn.com.beldenor.gcw.ui.activity;

import static cn.com.beldenor.gcw.MainLooper.await;
import static app.download.task.DownloadManagerTest.freshManager;
import static app.download.task.DownloadManagerTest.served;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.download.task.DownloadManager;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.StorageDirs;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.data.VideoFile;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsDownloadTest {

    /**
     * Builds and sets up a details activity for an item that has only its id set, sent as the
     * "videoItem" extra the screen reads.
     */
    private VideoDetailsActivity details(long id) {
        SimpleVideoListItem item = new SimpleVideoListItem();
        item.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("videoItem", item);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void downloadLandsInVideoDirThenPlaysLocallyAndIsNotTakenTwice() throws Exception {
        StandInServer.ensureStarted();
        DownloadManager manager = freshManager(RuntimeEnvironment.getApplication());
        File file = new File(StorageDirs.videoDir + "video_3.mp4");
        VideoDetailsActivity first = details(3);
        // This test taps only after the like count has text, which is the case where the video's
        // info has loaded; the other test covers a tap without it.
        await(() -> ((TextView) first.findViewById(R.id.like_count)).length() > 0);
        first.findViewById(R.id.video_download).performClick();
        // Polls the task found by sub-id 3 and TYPE_VIDEO until its state is 3, so the file is
        // read only after that point.
        await(() -> manager.getTaskState(manager.getTaskIdBySubId(3, VideoFile.TYPE_VIDEO)) == 3);
        assertArrayEquals(served(3), Files.readAllBytes(file.toPath()));

        List<DataSource> played = new ArrayList<DataSource>();
        // Each data source given to a shadowed MediaPlayer passes through this provider, so played
        // records what the second screen opens, in order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        VideoDetailsActivity second = details(3);
        // The first source played must be the downloaded file's own path.
        assertEquals(DataSource.toDataSource(file.getPath()), played.get(0));
        second.findViewById(R.id.video_download).performClick();
        assertEquals(second.getString(R.string.downloaded_already), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadStartsWhenTheVideoInfoCouldNotBeHad() throws Exception {
        // Replaces the answer to /video/get on this host with an exception, so the screen gets no
        // video info before the tap.
        StandInServer.ensureStarted().route("api.service.example", "/video/get", r -> {
            throw new IllegalStateException("no info");
        });
        try {
            DownloadManager manager = freshManager(RuntimeEnvironment.getApplication());
            VideoDetailsActivity details = details(5);
            details.findViewById(R.id.video_download).performClick();
            await(() -> manager.getTaskState(manager.getTaskIdBySubId(5, VideoFile.TYPE_VIDEO)) == 3);
            assertArrayEquals(served(5), Files.readAllBytes(new File(StorageDirs.videoDir + "video_5.mp4").toPath()));
        } finally {
            // The server is stopped and started again whether or not the test passed, so the next
            // test does not begin with the route set here.
            StandInServer.stop();
            StandInServer.ensureStarted();
        }
    }
}
