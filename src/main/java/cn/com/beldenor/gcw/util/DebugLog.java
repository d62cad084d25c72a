/*
 * Logging hooks with empty bodies; isDebugEnabled always returns false.
 */
package cn.com.beldenor.gcw.util;

public class DebugLog {
	public static void logError(String key, String text) {
	}

	public static void logInfo(String key, String text) {
	}

	public static boolean isDebugEnabled() {
		return false;
	}
}
