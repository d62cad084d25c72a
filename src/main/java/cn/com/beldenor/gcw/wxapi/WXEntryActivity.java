package cn.com.beldenor.gcw.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Adds nothing to WXCallbackActivity; all WeChat callback handling is inherited.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
