/*
 * Starts a search from the search box when the keyboard's search action fires.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.beldenor.gcw.ui.activity.SearchActivity;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;
    SearchEditorActionListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; other actions return false so default handling goes
        // on. A blank entry such as "  " trims to empty, starts nothing, and still returns true.
        if (actionID == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = fragment.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                SearchActivity.start(fragment.getActivity(), keyword);
            }
            handled = true;
        }
        return handled;
    }
}
