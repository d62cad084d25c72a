/*
 * Links the search grid to pull-to-refresh: a pull may start only while the grid can be pulled
 * down, and a started refresh reloads the first page of results.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchPtrHandler implements PtrHandler {
	final SearchActivity activity;

	SearchPtrHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Tests activity.gridView rather than the content view passed in, so the grid's own scroll
		// position decides.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame,
				activity.gridView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.videoListRequest.queryFirstPage();
	}
}
