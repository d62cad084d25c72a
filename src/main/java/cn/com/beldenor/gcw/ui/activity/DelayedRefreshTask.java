package cn.com.beldenor.gcw.ui.activity;

/**
 * Posted after layout: shows the refresh indicator and reloads the upload list.
 */
class DelayedRefreshTask implements Runnable {
	final UploadListActivity activity;

	DelayedRefreshTask(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ptrFrame.autoRefresh(false);
	}
}
