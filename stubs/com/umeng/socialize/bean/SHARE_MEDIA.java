package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social SDK's platform names (a sign-in service, not rebuilt here).
 */
public enum SHARE_MEDIA {
    /**
     * Only three platforms here, while umeng's own enum has more, such as QZONE and WEIXIN_CIRCLE.
     */
    SINA, QQ, WEIXIN
}
