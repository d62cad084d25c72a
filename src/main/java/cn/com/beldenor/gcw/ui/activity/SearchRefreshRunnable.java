/*
 * When run, starts the search frame's pull-to-refresh from code, with no user gesture.
 */
package cn.com.beldenor.gcw.ui.activity;

class SearchRefreshRunnable implements Runnable {
	final SearchActivity activity;

	SearchRefreshRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ptrFrame.autoRefresh(false);
	}
}
