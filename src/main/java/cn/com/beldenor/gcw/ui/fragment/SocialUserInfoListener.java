package cn.com.beldenor.gcw.ui.fragment;

import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.ui.activity.SocialLoginActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;

/**
 * Receives the platform user's details when the sign-in is bound to no account yet and opens
 * SocialLoginActivity with them, to bind a new or an existing account.
 */
class SocialUserInfoListener implements UMSocialService.InfoListener {
    private final LoginStandardFragment fragment;
    private final SHARE_MEDIA platform;

    SocialUserInfoListener(LoginStandardFragment fragment, SHARE_MEDIA platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Each map value is cast to String, and an absent key gives null. Gender is always MALE.
        // Sina maps to 4 and every other platform to 3, matching SocialAuthListener's types.
        SocialUserInfo userInfo = new SocialUserInfo(fragment.openId, (String) info.get("nickname"),
                (String) info.get("portrait"), (String) info.get("location"), "", "", SocialUserInfo.MALE,
                platform == SHARE_MEDIA.SINA ? 4 : 3);
        SocialLoginActivity.start(fragment.getActivity(), userInfo);
    }
}
