package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the umeng social SDK's WeChat callback screen (a sign-in service, not rebuilt here):
 * WeChat never calls back here, so the screen does nothing of its own.
 */
public class WXCallbackActivity extends Activity {
}
