package cn.com.beldenor.gcw.ui.activity;

import com.kbeanie.imagechooser.api.ChosenImage;

/**
 * On the main thread after a picture was chosen: keeps its paths, shows it in the portrait row and
 * asks for an upload token, whose answer starts its upload.
 */
class MediaChosenTask implements Runnable {
	final EditInfoActivity activity;
	final ChosenImage media;

	MediaChosenTask(EditInfoActivity activity, ChosenImage media) {
		this.activity = activity;
		this.media = media;
	}

	@Override
	public void run() {
		activity.activityResultOver = true;
		activity.originalPath = media.getOriginalPath();
		activity.thumbPath = media.getThumbnailPath();
		activity.smallThumbPath = media.getSmallThumbnailPath();
		// The thumbnail path starts with "/", so the row loads it as a local file before any
		// upload.
		activity.infoAdapter.updateItemValue(activity.listView, EditInfoActivity.PORTRAIT_INDEX, activity.thumbPath);
		activity.requestUploadToken(activity.getUserToken(), 0);
	}
}
