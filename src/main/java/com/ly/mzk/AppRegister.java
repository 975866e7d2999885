package com.ly.mzk;

/**
 * 微信开放平台的 AppID：支付前用它注册到微信（IWXAPI.registerApp），并填进 PayReq.appId。
 */
public class AppRegister {
    /**
     * A placeholder of the WeChat form ("wx" + 16 hex digits), not a registered app id: put the id
     * WeChat issued for this app here before WeChat pay can work.
     */
    public static String APP_ID = "wx0123456789abcdef";
}
