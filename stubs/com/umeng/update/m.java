package com.umeng.update;

/**
 * Plain stand-in for the umeng update log switch under its short name: it changes nothing.
 */
public class m {

    public static void a(boolean enabled) {
    }
}
