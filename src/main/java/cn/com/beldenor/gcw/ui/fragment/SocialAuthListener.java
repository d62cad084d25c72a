package cn.com.beldenor.gcw.ui.fragment;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Takes a finished platform sign-in back to the login screen: keeps the platform and its user id
 * there and logs in with that id as the given login type (4 Sina, 3 QQ).
 */
class SocialAuthListener implements UMSocialService.AuthListener {
    private final LoginStandardFragment fragment;
    private final int loginType;

    SocialAuthListener(LoginStandardFragment fragment, int loginType) {
        this.fragment = fragment;
        this.loginType = loginType;
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        // Kept on the fragment so SocialUserInfoListener can read openId if the id is bound to no
        // account yet.
        fragment.socialMedia = platform;
        // A bundle without "uid" gives a null id, which is still passed on.
        fragment.openId = values.getString("uid");
        fragment.loginByOpenId(fragment.openId, loginType);
    }
}
