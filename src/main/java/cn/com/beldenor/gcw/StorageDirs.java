package cn.com.beldenor.gcw;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

    /**
     * Evaluated once at class load, so a storage change later does not move these paths.
     */
    public static final String appDir = Environment.getExternalStorageDirectory() + "/BeldeNor";

    //视频存放
    public static final String videoDir = appDir + "/Video/";

    static {
        // Runs on first use of the class; mkdirs failing just returns false, only exceptions are
        // printed.
        try {
            File f1 = new File(appDir);
            f1.mkdirs();
            File f2 = new File(videoDir);
            f2.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
