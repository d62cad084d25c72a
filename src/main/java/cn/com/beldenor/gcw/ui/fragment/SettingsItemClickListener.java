/*
 * Maps a click on a settings row to its action by position: row 0 opens the about screen for the
 * fragment's activity, and row 1 empties the request cache and then the default image provider's
 * memory and disk caches before showing a short toast. Any other position does nothing.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.ui.activity.AboutActivity;

import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageProvider;
import in.srain.cube.request.RequestCacheManager;

/**
 * Handles the rows of SettingsFragment in their order: About, then clear cache.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsFragment fragment;

    SettingsItemClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // getActivity() is read at click time, so the fragment has to be attached when a row
            // is tapped.
            AboutActivity.start(fragment.getActivity());
        } else if (position == 1) {
            // The request cache set up in BeldeNorApp, and the image loaders' caches.
            RequestCacheManager.getInstance().clearMemoryCache();
            RequestCacheManager.getInstance().clearDiskCache();
            ImageProvider images = ImageLoaderFactory.getDefaultImageProvider(fragment.getActivity());
            images.clearMemoryCache();
            images.clearDiskCache();
            // The toast is shown only after all four clears have returned.
            Toast.makeText(fragment.getActivity(), R.string.toast_cache_cleared, Toast.LENGTH_SHORT).show();
        }
    }
}
