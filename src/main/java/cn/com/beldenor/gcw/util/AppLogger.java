package cn.com.beldenor.gcw.util;

import android.util.Log;

/**
 * The app's error log.
 */
public class AppLogger {
	private static final String TAG = "BeldeNor";

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
