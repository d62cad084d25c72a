/*
 * Connects the home pull-to-refresh frame to the video model. A pull may start only when the
 * fragment's list view can be pulled down, and starting one reloads the first page.
 */
package cn.com.beldenor.gcw.ui.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomePtrHandler implements PtrHandler {

    final HomeFragment fragment;
    HomePtrHandler(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.videoListModel.queryFirstPage();
    }
}
