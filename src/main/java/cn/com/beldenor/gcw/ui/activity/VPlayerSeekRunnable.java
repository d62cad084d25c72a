/*
 * When run, moves the player to the video item's saved position and shows its title; it does
 * nothing while the activity has no video item.
 */
package cn.com.beldenor.gcw.ui.activity;

class VPlayerSeekRunnable implements Runnable {
	final VPlayerActivity activity;

	VPlayerSeekRunnable(VPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoItem != null) {
			activity.videoView.seekTo(activity.videoItem.getCurrentPosition());
			activity.videoView.setVideoTitle(activity.videoItem.getTitle());
		}
	}

}
