/*
 * Checks HomeFragment in MainActivity against StandInServer. The list fills five videos, and a tap
 * on the load-more footer appends the next five, all titles in the data's order. The blank header
 * row opens nothing, and the rows after it open VideoDetailsActivity. With the server down, the
 * footer shows load_failed and the refresh layout stops.
 */
package cn.com.beldenor.gcw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.data.SimpleVideoListItem;
import cn.com.beldenor.gcw.ui.activity.MainActivity;
import cn.com.beldenor.gcw.ui.activity.VideoDetailsActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeListFillsPageByPageAndATapOpensThatVideo() throws Exception {
        JsonArray videos = StandInServer.ensureStarted().data.getAsJsonArray("videos");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("Home");
        // listAdapter is the fragment's own adapter, so its count is videos only, without the
        // header or footer rows.
        Screens.until(() -> home.listAdapter.getCount() == 5);

        // The footer asks for the next page, which continues where the first one ended.
        ListAdapter rows = home.listView.getAdapter();
        // The last position of the list view's wrapping adapter is the load-more footer; clicking
        // its view asks for page two.
        rows.getView(rows.getCount() - 1, null, home.listView).performClick();
        Screens.until(() -> home.listAdapter.getCount() == 10);
        // All ten titles must match the data's first ten videos, so page two continued at the
        // sixth video.
        for (int i = 0; i < 10; i++) {
            assertEquals(videos.get(i).getAsJsonObject().get("title").getAsString(),
                    ((SimpleVideoListItem) home.listAdapter.getItem(i)).getTitle());
        }

        // Row 0 is the blank header: the first video is row 1, and the header opens nothing.
        home.listView.performItemClick(null, 0, 0);
        assertNull(Screens.nextStarted());
        // With the header at row 0, row 2 is the second video, videos.get(1).
        home.listView.performItemClick(null, 2, 0);
        Intent details = Screens.nextStarted();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        SimpleVideoListItem item = details.getParcelableExtra("videoItem");
        assertEquals(videos.get(1).getAsJsonObject().get("id").getAsLong(), item.getId());
    }

    @Test
    public void aFailedFeedShowsTheErrorAndEndsThePull() throws Exception {
        StandInServer.ensureStarted();
        // The server is brought up and then stopped, so the feed request of the new activity gets
        // no answer.
        StandInServer.stop();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("Home");
            TextView footer = home.getView().findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
            Screens.until(() -> footer.getText().toString().equals(activity.getString(R.string.load_failed)));
            // A failure must also end the pull-to-refresh.
            Screens.until(() -> !home.refreshLayout.isRefreshing());
        } finally {
            // Restarts the server even when an assertion failed, so later tests find it running.
            StandInServer.ensureStarted();
        }
    }
}
