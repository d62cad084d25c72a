package cn.com.beldenor.gcw.ui.activity;

/**
 * On the main thread when no picture could be had: tells the user why.
 */
class MediaChooserErrorTask implements Runnable {
	final EditInfoActivity activity;
	final String error;

	MediaChooserErrorTask(EditInfoActivity activity, String error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showToast(error);
	}
}
