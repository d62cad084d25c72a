package com.umeng.analytics;

/**
 * Plain stand-in for the umeng analytics settings: it changes nothing.
 */
public class AnalyticsConfig {

    public static void enableEncrypt(boolean enabled) {
    }
}
