package com.umeng.update;

import android.content.Context;

/**
 * Plain stand-in for the umeng update agent (a remote update service, not rebuilt here): it never
 * finds an update.
 */
public class UmengUpdateAgent {

    public static void update(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }
}
