/*
 * When run, starts the video grid frame's pull-to-refresh from code, with no user gesture.
 */
package cn.com.beldenor.gcw.ui.activity;

class VideoGridRefreshRunnable implements Runnable {
	final VideoGridListActivity activity;

	VideoGridRefreshRunnable(VideoGridListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ptrFrame.autoRefresh(false);
	}
}
