/*
 * Holds the app's folder and its video subfolder on external storage and creates both once, when
 * the class is first used; failures are only printed.
 */
package cn.com.beldenor.gcw;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

    public static final String appDir = Environment.getExternalStorageDirectory() + "/BeldeNor";

    //视频存放
    public static final String videoDir = appDir + "/Video/";

    static {
        try {
            new File(appDir).mkdirs();
            new File(videoDir).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
