package com.umeng.a;

import android.content.Context;

/**
 * Plain stand-in for the umeng analytics agent under its short name (page start and end, and its
 * switches): it records nothing and sends nothing.
 */
public class b_2 {

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }

    public static void c(Context context) {
    }
}
