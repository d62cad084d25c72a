/*
 * Lets the pull-to-refresh frame start only while the upload list can be pulled down, and reloads
 * its first page when a refresh begins.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of the upload list: a pull reloads the first page.
 */
class RefreshHandler implements PtrHandler {
	final UploadListActivity activity;

	RefreshHandler(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks the activity's list view rather than the content view passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.videoListLoader.queryFirstPage();
	}
}
