/*
 * Empty support-library fragment with no layout or behavior of its own.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.support.v4.app.Fragment;

public class RecordFragment extends Fragment {
    /**
     * Public no-argument constructor that the framework uses to recreate the fragment.
     */
    public RecordFragment() {
    }
}
