/*
 * When run, shows the current video item's title on the video view; it does nothing while the
 * activity has no video item.
 */
package cn.com.beldenor.gcw.ui.activity;

class VideoDetailsTitleRunnable implements Runnable {
	final VideoDetailsActivity activity;

	VideoDetailsTitleRunnable(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoItem != null) {
			activity.videoView.setVideoTitle(activity.videoItem.getTitle());
		}
	}
}
