/*
 * Static helpers for screen size, dp conversion, date formatting and the app's version name.
 */
package cn.com.beldenor.gcw.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, and 3 dp at density 1.0
        // gives 3.5, truncated to 3 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest.
        return (int) (dp * scale + 0.5f);
    }

    public static String formatDate(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // date uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(new Date(millis));
    }

    public static String getVersionName(Context context) {
        PackageInfo pinfo = getPackageInfo(context);
        // Falls back to the fixed text v1.0.0 when the package lookup failed.
        return (pinfo == null) ? "v1.0.0" : pinfo.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pinfo = null;
        // Any lookup failure is printed and turned into a null result.
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinfo;
    }
}
