package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;

/**
 * Stand-in for the umeng social SDK's single-sign-on handler (a sign-in service, not rebuilt here).
 * Sign-ins finish within the service, so a platform's result has nothing left to do.
 */
public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Adds this handler to the service. */
    public void addToSocialSDK() {
        UMServiceFactory.getUMSocialService("com.umeng.login").getConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
