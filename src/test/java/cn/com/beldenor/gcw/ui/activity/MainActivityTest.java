/*
 * Checks that MainActivity starts with four tabs, in order, each showing its own screen. The test
 * first starts StandInServer. For each index it finds the tab whose tag is the title and checks
 * the text of its indicator. It then switches to that tab and checks that the fragment under the
 * same tag has the expected class and is visible. titles and screens are parallel arrays, so entry
 * i of one must match entry i of the other.
 */
package cn.com.beldenor.gcw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.ui.fragment.CategoryFragment;
import cn.com.beldenor.gcw.ui.fragment.HomeFragment;
import cn.com.beldenor.gcw.ui.fragment.SearchFragment;
import cn.com.beldenor.gcw.ui.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsEachShowingItsScreen() throws Exception {
        // The server is started before setup() so that any request the activity sends while it is
        // created has somewhere to go.
        StandInServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        String[] titles = {"Home", "Categories", "Search", "Settings"};
        Class<?>[] screens = {HomeFragment.class, CategoryFragment.class, SearchFragment.class,
                SettingsFragment.class};
        for (int i = 0; i < titles.length; i++) {
            // A tab's tag is the same string as its title, so one string finds the tab spec here
            // and the fragment further down.
            TabHost.TabSpec tab = shadowOf(tabHost).getSpecByTag(titles[i]);
            TextView title = shadowOf(tab).getIndicatorAsView().findViewById(R.id.tv_tab_title);
            assertEquals(titles[i], title.getText().toString());
            tabHost.setCurrentTab(i);
            // Lets the tab switch settle before the fragment is looked up.
            Screens.idle(100);
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(titles[i]);
            // isInstance is false for null, so a missing fragment fails the assertion, and the &&
            // keeps isVisible from being called on null.
            assertTrue(screens[i].isInstance(shown) && shown.isVisible());
        }
    }
}
