package com.umeng.update;

import android.content.Context;

/**
 * Plain stand-in for the umeng update agent under its short name (a remote update service, not
 * rebuilt here): it never finds an update.
 */
public class c {

    public static void a(Context context) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }
}
