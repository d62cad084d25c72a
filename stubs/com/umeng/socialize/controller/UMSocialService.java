package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the umeng social SDK's service (a sign-in service, not rebuilt here). Authorising a
 * platform finishes at once as a sign-in of that platform's user; asking for the user's details
 * answers with that user's name, portrait and place.
 */
public class UMSocialService {

    /** Told when a platform sign-in finishes; the values hold the user id under "uid". */
    public interface AuthListener {
        void onComplete(Bundle values, SHARE_MEDIA platform);
    }

    /** Told the signed-in user's details: "uid", "nickname", "portrait", "location". */
    public interface InfoListener {
        void onComplete(int status, Map<String, Object> info);
    }

    private static final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, AuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", uid(platform));
        listener.onComplete(values, platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, InfoListener listener) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", uid(platform));
        info.put("nickname", platform.name().toLowerCase(Locale.US) + " user");
        // Every user gets an empty portrait and the same place, whereas umeng returns the
        // platform's real profile.
        info.put("portrait", "");
        info.put("location", "Beijing");
        listener.onComplete(200, info);
    }

    private static String uid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.US) + "-user";
    }
}
