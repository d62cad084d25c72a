/*
 * Checks the settings tab of MainActivity. Row 0 opens AboutActivity, which shows the version
 * "1.0". Row 1 empties the request cache's memory at once and toasts "Cache cleared".
 */
package cn.com.beldenor.gcw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.ui.activity.AboutActivity;
import cn.com.beldenor.gcw.ui.activity.MainActivity;

import in.srain.cube.cache.CacheManager;
import in.srain.cube.request.RequestCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Switches to tab 3, runs the pending fragment transactions and idles the main looper, so the
     * settings fragment's list_view exists before it is looked up.
     */
    private ListView openSettingsTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.list_view);
    }

    @Test
    public void aboutOpensAboutActivityShowingTheVersion() {
        ListView list = openSettingsTab();
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheRequestCache() throws Exception {
        ListView list = openSettingsTab();
        CacheManager cache = RequestCacheManager.getInstance();
        cache.setCacheData("api/video-list-first-page", "{\"status\":0}");
        // Waits until the entry shows in the used memory, so that the zero checked later comes
        // from the tap and not from an empty cache.
        Screens.until(() -> cache.getMemoryCacheUsedSpace() > 0);
        list.performItemClick(null, 1, 0);
        // The check follows the click with no wait, so the clearing must happen within the click
        // itself.
        assertEquals(0, cache.getMemoryCacheUsedSpace());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }
}
