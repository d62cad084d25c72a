/*
 * Tests VPlayerActivity with players from Streams.players(). open passes a SimpleVideoListItem as
 * the "videoItem" extra, then advances the main looper by 1000 ms so that playback moves forward.
 * Taken together, the tests check where playback starts and quality switching by index. They check
 * that Back returns the current URL and position as the result, that Back closes when there is no
 * video, and that a video with fewer than three qualities ignores a switch.
 */
package cn.com.beldenor.gcw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VPlayerActivityTest {

    private VPlayerActivity open(SimpleVideoListItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VPlayerActivity.class);
        VPlayerActivity activity = Robolectric.buildActivity(VPlayerActivity.class,
                intent.putExtra("videoItem", item)).setup().get();
        // Moving the main looper's clock forward 1000 ms lets the player advance.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity;
    }

    @Test
    public void playsSwitchesQualityAndReturnsPositionAndUrlOnBack() throws Exception {
        List<ShadowMediaPlayer> players = Streams.players();
        SimpleVideoListItem item = Streams.video(1);
        item.setVideoUrl(Streams.url(1, "720p"));
        // Playback is expected to resume from 5000 ms.
        item.setCurrentPosition(5000);
        VPlayerActivity activity = open(item);
        assertEquals(Streams.source(item.getVideoUrl()), players.get(0).getDataSource());
        // 5000 ms plus the 1000 ms idled must reach at least 5900 ms.
        assertTrue(activity.videoView.getCurrentPosition() >= 5900);

        // The quality in use is not fetched again; another one is, and plays on from where it was.
        activity.onQualityChange(2);
        activity.onQualityChange(0);
        MainLooper.idleUntil(() -> players.size() == 2);
        String low = Streams.url(1, "360p");
        assertEquals(Streams.source(low), players.get(1).getDataSource());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int position = activity.videoView.getCurrentPosition();
        // The new stream keeps the old position and then runs another 1000 ms, so it passes 6900
        // ms.
        assertTrue(position >= 6900);

        activity.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result item carries the 360p URL and the position at the time Back was pressed.
        SimpleVideoListItem result = shadow.getResultIntent().getParcelableExtra("videoItem");
        assertEquals(low, result.getVideoUrl());
        assertEquals(position, result.getCurrentPosition());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAVideoBackJustCloses() {
        // Started without a "videoItem" extra.
        VPlayerActivity activity = Robolectric.setupActivity(VPlayerActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanThreeQualitiesIgnoreASwitch() throws Exception {
        Streams.players();
        SimpleVideoListItem item = Streams.video(9);
        // Uses the format value of the item's second m3u8Attr entry as the stream being played.
        item.setVideoUrl(Streams.url(9, item.getM3u8Attr().getAsJsonArray().get(1)
                .getAsJsonObject().get("value").getAsString()));
        VPlayerActivity activity = open(item);
        activity.onQualityChange(0);
        // The switch to 0 is ignored and the player keeps quality 2.
        assertEquals(2, activity.videoView.getVideoQuality());
    }
}
