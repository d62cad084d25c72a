/*
 * Tests VideoDetailsActivity opened with a server video as the "videoItem" extra. open resets the
 * list of players for each test, and likes reads the like-count label. The tests check that the
 * 720p stream plays first and that switching quality by index starts a new player. They also check
 * that comments load ten per page with a footer that loads more, and that a like raises the count
 * by one only once, both on screen and on the server.
 */
package cn.com.beldenor.gcw.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    private List<ShadowMediaPlayer> players;

    private VideoDetailsActivity open(long id) throws Exception {
        // A new list for each open, so players.get(0) is this activity's first player.
        players = Streams.players();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        return Robolectric.buildActivity(VideoDetailsActivity.class,
                intent.putExtra("videoItem", Streams.video(id))).setup().get();
    }

    private static String likes(VideoDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.like_count)).getText().toString();
    }

    @Test
    public void playsTheLastQualityShowsTheLikesAndSwitchesQuality() throws Exception {
        VideoDetailsActivity activity = open(1);
        String likes = String.valueOf(Streams.video(1).getLikeit());
        // The player and the like count arrive separately, so both are waited for.
        MainLooper.idleUntil(() -> players.size() == 1 && likes.equals(likes(activity)));
        assertEquals(Streams.source(Streams.url(1, "720p")), players.get(0).getDataSource());
        assertEquals(likes, likes(activity));

        // Index 1 selects the 480p stream.
        activity.onQualityChange(1);
        MainLooper.idleUntil(() -> players.size() == 2);
        assertEquals(Streams.source(Streams.url(1, "480p")), players.get(1).getDataSource());
    }

    @Test
    public void commentsComePageByPage() throws Exception {
        VideoDetailsActivity activity = open(1);
        MainLooper.idleUntil(() -> activity.commentAdapter.getCount() == 10);
        // Video 1 has 12 comments in total and the first page shows 10.
        assertEquals(activity.getString(R.string.video_comments_count_format, 12), activity.infoView.getText());

        // The footer asks for the next page.
        ListAdapter rows = activity.commentList.getAdapter();
        // The list's adapter also holds the footer as its last row, so this is count - 1 and not
        // the number of comments.
        rows.getView(rows.getCount() - 1, null, activity.commentList).performClick();
        // The second page adds the remaining 2 comments, giving 12.
        MainLooper.idleUntil(() -> activity.commentAdapter.getCount() == 12);
        assertEquals(12, activity.commentAdapter.getCount());
    }

    @Test
    public void aLikeAddsOneOnce() throws Exception {
        VideoDetailsActivity activity = open(2);
        int before = Streams.video(2).getLikeit();
        MainLooper.idleUntil(() -> likes(activity).equals(String.valueOf(before)));
        activity.findViewById(R.id.video_like).performClick();
        MainLooper.idleUntil(() -> likes(activity).equals(String.valueOf(before + 1)));
        assertEquals(String.valueOf(before + 1), likes(activity));

        activity.findViewById(R.id.video_like).performClick();
        // There is no change to wait for, so the looper is run 20 times with 50 ms sleeps to give
        // a second like request time to finish.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(String.valueOf(before + 1), likes(activity));
        // The server's count also stays at one more than before.
        assertEquals(before + 1, Streams.video(2).getLikeit());
    }
}
