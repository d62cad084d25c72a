package com.umeng.socialize.sso;

/**
 * Stand-in for the umeng social SDK's Sina sign-on handler (a sign-in service, not rebuilt here).
 */
public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650);
    }
}
