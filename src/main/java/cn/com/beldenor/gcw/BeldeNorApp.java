/*
 * Application subclass that keeps a static reference to itself, set in onCreate, and through it
 * answers whether a user token exists and stores a countdown that outlives a single screen. At
 * start-up it prepares the request cache and Umeng analytics. The static countdown methods read
 * and write fields of that instance, so they only work after onCreate has run.
 */
package cn.com.beldenor.gcw;

import android.app.Application;
import android.text.TextUtils;

import cn.com.beldenor.gcw.util.DebugLog;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.RequestCacheManager;

public class BeldeNorApp extends Application {

    private static BeldeNorApp instance;

    /** An SMS button's countdown kept while its screen is recreated: time left, and when. */
    private long countdownMillis;
    private long countdownSavedAt;

    public static BeldeNorApp getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getInstance(this).getUserInfo().getToken());
    }

    public static void saveCountdown(long remainingMillis, long savedAt) {
        instance.countdownMillis = remainingMillis;
        instance.countdownSavedAt = savedAt;
    }

    public static boolean hasSavedCountdown() {
        // With nothing saved both fields are 0, so the result is minus the current time and this
        // returns false.
        return getSavedCountdown() > 0;
    }

    /** The saved time left less the time gone since it was saved. */
    public static long getSavedCountdown() {
        // Saved as 60000 at time 1000 and read at 16000, this gives 60000 - 15000 = 45000; once 60
        // seconds have passed the value is zero or below.
        return instance.countdownMillis - (System.currentTimeMillis() - instance.countdownSavedAt);
    }

    private void initRequestCache() {
        RequestCacheManager.init(this, "request-cache", 10 * 1024, 30 * 1024);
    }

    private void initAnalytics() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);

        if (DebugLog.isDebugEnabled()) {
            MobclickAgent.setDebugMode(true);
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRequestCache();
        initAnalytics();
    }
}
