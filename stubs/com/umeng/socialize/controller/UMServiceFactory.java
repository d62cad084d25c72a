package com.umeng.socialize.controller;

/**
 * Stand-in for the umeng social SDK's service factory (a sign-in service, not rebuilt here).
 */
public class UMServiceFactory {
    private static UMSocialService service;

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        if (service == null) {
            service = new UMSocialService();
        }
        return service;
    }
}
