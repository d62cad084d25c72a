package com.umeng.update;

/**
 * Plain stand-in for the umeng update log switch: it changes nothing.
 */
public class UpdateConfig {

    public static void setDebug(boolean debug) {
    }
}
