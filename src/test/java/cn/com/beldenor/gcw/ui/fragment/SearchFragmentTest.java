/*
 * Checks the search tab and SearchActivity against StandInServer. Tapping a hot keyword, or
 * submitting text from searchInput, starts SearchActivity with a "keywords" extra. Submitted text
 * is trimmed, and text of only spaces starts nothing. The result grid for "bread" holds one
 * matching video. A search with no match shows empty_msg in the visible footer, and a failed one
 * shows load_failed and ends the pull. keywordsOf checks the started intent's target before it
 * reads the extra.
 */
package cn.com.beldenor.gcw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.data.VideoListItem;
import cn.com.beldenor.gcw.ui.activity.MainActivity;
import cn.com.beldenor.gcw.ui.activity.SearchActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void hotKeywordOrSubmittedTextOpensTheResultGrid() throws Exception {
        StandInServer.ensureStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 holds the fragment that is looked up by the tag "Search".
        main.<android.widget.TabHost>findViewById(android.R.id.tabhost).setCurrentTab(2);
        Screens.idle(100);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("Search");
        // Waits until the fragment has set its adapter and holds at least one hot keyword.
        Screens.until(() -> search.adapter != null && search.adapter.getCount() > 0);

        search.getView().<android.widget.ListView>findViewById(R.id.list_view).performItemClick(null, 0, 0);
        // The first hot keyword goes into the extra unchanged.
        assertEquals(search.adapter.getItem(0), keywordsOf(Screens.nextStarted()));
        // Surrounding spaces are trimmed: "  bread " is sent as "bread".
        search.searchInput.setText("  bread ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent submitted = Screens.nextStarted();
        assertEquals("bread", keywordsOf(submitted));
        search.searchInput.setText("   ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Text of only spaces starts no activity, so nextStarted gives null.
        assertNull(Screens.nextStarted());

        Activity results = Robolectric.buildActivity(SearchActivity.class, submitted).setup().get();
        GridView grid = results.findViewById(R.id.video_grid_view);
        // Exactly one match, counted on the wrapped adapter; getItem(2) then skips the two header
        // cells of the wrapping adapter.
        Screens.until(() -> ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 1);
        VideoListItem found = (VideoListItem) grid.getAdapter().getItem(2);
        // The match is checked case-insensitively against its title.
        assertTrue(found.getTitle().toLowerCase().contains("bread"));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        StandInServer.ensureStarted();
        Intent intent = new Intent().putExtra("keywords", "no-such-video");
        Activity results = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView footer = results.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
        Screens.until(() -> footer.getText().toString().equals(results.getString(R.string.empty_msg)));
        // The footer must be shown on screen, not only hold the text.
        assertTrue(footer.isShown());
    }

    @Test
    public void aFailedSearchShowsTheErrorAndEndsThePull() throws Exception {
        StandInServer.ensureStarted();
        // The server is brought up and then stopped, so the search request gets no answer.
        StandInServer.stop();
        try {
            Activity results = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keywords", "bread")).setup().get();
            TextView footer = results.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
            Screens.until(() -> footer.getText().toString().equals(results.getString(R.string.load_failed)));
            PtrFrameLayout pull = results.findViewById(R.id.store_house_ptr_frame);
            Screens.until(() -> !pull.isRefreshing());
        } finally {
            // Restarts the server even when an assertion failed, so later tests find it running.
            StandInServer.ensureStarted();
        }
    }

    /**
     * Fails first on a wrong target activity, so a keywords mismatch is never reported for the
     * wrong screen.
     */
    private static String keywordsOf(Intent intent) {
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("keywords");
    }
}
