/*
 * Starts payments with the Alipay and WeChat SDKs. payV2 builds an Alipay order query from the
 * order fields and runs PayTask on a worker thread, then returns the SDK's result Map to the
 * caller's Handler as an SDK_PAY_FLAG message. WXPay copies the server-issued prepay fields into a
 * WeChat PayReq and sends it through the given IWXAPI. No state is kept between calls: every value
 * comes from the arguments or from constants.
 */
package com.ly.mzk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ly.mzk.AppRegister;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 调起支付宝和微信支付。
 */
public class PayDemoActivity {
    /**
     * payV2 交给 Handler 的消息的 what；msg.obj 是支付宝返回的结果 Map。
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝开放平台的 APPID。A placeholder, not a registered Alipay app id.
     */
    private static final String ALIPAY_APP_ID = "2016000000000000";

    /**
     * 支付宝支付：按订单拼出订单信息，在子线程里调用 PayTask.payV2（它会阻塞到支付结束），
     * 结果以 SDK_PAY_FLAG 消息交给 handler。
     * 服务器的回复里没有签名，订单信息是未签名的；签名须由服务器用商户私钥生成。
     */
    public static void payV2(final Activity activity, final Handler handler, String out_trade_no,
                             String desc, String goods_name, String goods_price) {
        // The true argument makes the fastjson object keep insertion order, so biz_content
        // serialises its keys in the order they are put here.
        JSONObject bizContent = new JSONObject(true);
        bizContent.put("out_trade_no", out_trade_no);
        bizContent.put("total_amount", goods_price);
        bizContent.put("subject", goods_name);
        bizContent.put("body", desc);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        bizContent.put("timeout_express", "30m");

        // A TreeMap hands out its keys alphabetically, so the query always reads app_id,
        // biz_content, charset, method, timestamp, version.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", bizContent.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // SimpleDateFormat formats in the device's default time zone here.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        final String orderInfo = buildQuery(params);

        // Running the blocking call on the main thread would freeze the UI. sendMessage delivers
        // the result on the thread that owns the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // The true argument asks the SDK to show its own loading view while the payment
                // runs.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 微信支付：用服务器下单返回的字段填 PayReq，交给微信。
     */
    public static void WXPay(IWXAPI api, String prepayid, String packageValue, String noncestr,
                             String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = AppRegister.APP_ID;
        req.partnerId = "YOUR_PARTNER_ID";// 微信支付分配的商户号
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * Joins the entries as key=value pairs separated by '&', in map order. Only the values are
     * URL-encoded as UTF-8: a space becomes '+' and ':' becomes %3A, so "12:00" turns into
     * "12%3A00", while keys are appended as they are. UTF-8 support is required of every Java
     * platform, so the unchecked rethrow only frees callers from handling a checked exception.
     */
    private static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
