package cn.com.beldenor.gcw.ui.activity;

import com.jaycee.task.runner.TaskRunner;

import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

/**
 * The upload list's loading: started through TaskRunner, it takes the loader's pages, then asks
 * for the first; each page (or failure) ends the refresh and the footer's loading and shows the list.
 */
class DataLoadCallback implements TaskRunner.Callback, PagedListDataModel.PagedListDataHandler {
	final UploadListActivity activity;

	DataLoadCallback(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRun() {
		// The handler is set before onDone asks for the first page, so the first result is not
		// missed.
		activity.videoListLoader.setPageListDataHandler(this);
	}

	@Override
	public void onDone() {
		activity.videoListLoader.queryFirstPage();
	}

	@Override
	public void onPageDataLoaded(ListPageInfo<?> listPageInfo) {
		activity.ptrFrame.refreshComplete();
		// This tells the footer whether the list is empty and whether more pages remain.
		activity.loadMoreContainer.loadMoreFinish(listPageInfo.isEmpty(), listPageInfo.hasMore());
		activity.adapter.notifyDataSetChanged();
	}
}
