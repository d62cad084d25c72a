package com.umeng.a;

/**
 * Plain stand-in for a umeng analytics switch under its short name: it changes nothing.
 */
public class a_2 {

    public static void a(boolean enabled) {
    }
}
