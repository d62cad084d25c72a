package cn.com.beldenor.gcw.util;

import android.util.Log;

/**
 * The app's log: errors, and debug notes under a tag.
 */
public class AppLogger {
	private static final String TAG = "BeldeNor";

	/**
	 * Errors always go under the app's tag. Debug notes use the caller's tag.
	 */
	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
