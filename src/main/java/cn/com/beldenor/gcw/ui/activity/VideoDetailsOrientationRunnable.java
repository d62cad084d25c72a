/*
 * When run, sets the details screen's requested orientation to SCREEN_ORIENTATION_SENSOR, so the
 * device sensor chooses the orientation.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.pm.ActivityInfo;

class VideoDetailsOrientationRunnable implements Runnable {
	final VideoDetailsActivity activity;

	VideoDetailsOrientationRunnable(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
