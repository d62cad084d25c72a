/*
 * Checks the category tab and VideoGridListActivity against StandInServer's data. A category tap
 * opens its grid, and a grid tap opens VideoDetailsActivity with that video's id and image. A grid
 * whose request fails shows load_failed in cube's load-more footer and ends the pull. Once the
 * server is back, a tap on the footer loads the page. A grid with no category extra loads the
 * default list of five. Screens.until polls a condition, Screens.nextStarted gives the next
 * started intent, and showsTheLecturesInOrder compares a grid with the category 10 videos in the
 * server data.
 */
package cn.com.beldenor.gcw.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.ui.activity.MainActivity;
import cn.com.beldenor.gcw.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.gcw.ui.activity.VideoGridListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jaycee.util.JsonUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void categoryTapOpensItsGridAndAGridTapOpensThatVideo() throws Exception {
        // The "videos" array of the server's data is the expected content that the grid is
        // compared against.
        JsonArray all = StandInServer.ensureStarted().data.getAsJsonArray("videos");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 holds the fragment that is looked up below by the tag "Categories"; the idle lets
        // the switch create it first.
        main.<android.widget.TabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        Screens.idle(100);
        CategoryFragment categories = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("Categories");
        // The adapter is null until the fragment sets it, so the null check must come before
        // getCount.
        Screens.until(() -> categories.adapter != null && categories.adapter.getCount() == 4);
        assertEquals("Recommended", ((CategoryListItem) categories.adapter.getItem(0)).getTitle());
        GridView tiles = main.findViewById(R.id.category_grid);
        assertEquals(View.VISIBLE, categories.adapter.getView(0, null, tiles).findViewById(R.id.iv_video_item_image).getVisibility());

        // Position 1 is the second category, whose grid is titled "Lectures" and holds the
        // category 10 videos.
        tiles.performItemClick(null, 1, 0);
        Intent open = Screens.nextStarted();
        assertEquals(VideoGridListActivity.class.getName(), open.getComponent().getClassName());
        // The grid is built from the intent that was just started, so it gets the same category
        // extra the tap put in.
        Activity grid = Robolectric.buildActivity(VideoGridListActivity.class, open).setup().get();
        assertEquals("Lectures", grid.<TextView>findViewById(R.id.title_view).getText().toString());
        GridView videos = grid.findViewById(R.id.video_grid_view);
        showsTheLecturesInOrder(videos, all);
        // getAdapter is the wrapping adapter, so its positions count the header cells.
        VideoListItem first = (VideoListItem) videos.getAdapter().getItem(2);

        // The blank header fills the first row of two cells, so the first video is cell 2.
        videos.performItemClick(null, 2, 0);
        Intent details = Screens.nextStarted();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        VideoListItem item = details.getParcelableExtra("videoItem");
        assertEquals(first.getId(), item.getId());
        assertEquals(first.getMImg(), item.getMImg());
    }

    @Test
    public void aGridWhoseRequestFailsShowsTheErrorInItsFooterAndATapAsksForThatPageAgain() throws Exception {
        JsonArray all = StandInServer.ensureStarted().data.getAsJsonArray("videos");
        // The data is read while the server is up, and then the server is stopped so that the
        // grid's first request fails.
        StandInServer.stop();
        try {
            // Category id 10 is the one whose three videos showsTheLecturesInOrder later expects.
            Intent open = new Intent().putExtra("categoryItem", JsonUtils.parseObject("{\"id\":10}", CategoryListItem.class));
            Activity grid = Robolectric.buildActivity(VideoGridListActivity.class, open).setup().get();
            TextView footer = grid.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
            Screens.until(() -> footer.getText().toString().equals(grid.getString(R.string.load_failed)));
            PtrFrameLayout pull = grid.findViewById(R.id.store_house_ptr_frame);
            // The pull-to-refresh must also end after the failure, not keep refreshing.
            Screens.until(() -> !pull.isRefreshing());

            // The server answers again: a tap on the footer asks again for the page that failed.
            StandInServer.ensureStarted();
            ((View) footer.getParent().getParent()).performClick(); // the library's footer view, around its inflated layout
            showsTheLecturesInOrder(grid.findViewById(R.id.video_grid_view), all);
        } finally {
            // Restarts the server even when an assertion failed, so later tests find it running.
            StandInServer.ensureStarted();
        }
    }

    @Test
    public void aGridOpenedWithoutACategoryShowsTheDefaultList() throws Exception {
        StandInServer.ensureStarted();
        // With no extras at all the grid falls back to its default list, and it is counted without
        // header cells.
        Activity grid = Robolectric.buildActivity(VideoGridListActivity.class).setup().get();
        GridView videos = grid.findViewById(R.id.video_grid_view);
        Screens.until(() -> ((WrapperListAdapter) videos.getAdapter()).getWrappedAdapter().getCount() == 5);
    }

    /** Waits for the grid to show the three lectures (category 10), in the data's order. */
    private static void showsTheLecturesInOrder(GridView videos, JsonArray all) throws Exception {
        // The count is taken on the wrapped adapter, so header and footer cells are not counted:
        // exactly 3 lectures.
        Screens.until(() -> ((WrapperListAdapter) videos.getAdapter()).getWrappedAdapter().getCount() == 3);
        List<Long> lectures = new ArrayList<>();
        // Collects the ids of the category 10 videos in the data's order, which the grid must
        // keep.
        for (JsonElement video : all) {
            if (video.getAsJsonObject().get("category").getAsInt() == 10) {
                lectures.add(video.getAsJsonObject().get("id").getAsLong());
            }
        }
        for (int i = 0; i < 3; i++) {
            // The offset of 2 skips the blank header row of two cells.
            VideoListItem video = (VideoListItem) videos.getAdapter().getItem(2 + i);
            assertEquals(lectures.get(i).longValue(), video.getId());
        }
    }
}
