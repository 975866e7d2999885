/*
 * Shows a booking read from the host activity's intent, lets the user pick one of three payment
 * methods, and on submit sends a prepay request and finishes the payment. onCreateView fills the
 * read-only views, reads order_code and type, and registers the WeChat API object. The check boxes
 * keep payType in step with the user's choice. submit works out paymoney from type and calls
 * AppApi.prepay. The reply is then finished in-app, through PayDemoActivity.payV2, or through pay,
 * depending on payType.
 */
package com.ly.mzk.fragment.wqmz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.AppRegister;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.pay.PayDemoActivity;
import com.ly.mzk.pay.PayResult;
import com.ly.mzk.view.SmoothCheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class WQMZYFKFragment extends Fragment implements SmoothCheckBox.OnCheckedChangeListener, View.OnClickListener {
    /**
     * View references, all bound in onCreateView; none may be used before it runs.
     */
    private TextView mAppointTime, price_unit, academic, submit, total_money, advance_money, mAppointAddress, mAppointDuration;
    SmoothCheckBox ck_mzk_pay, ck_weixin_pay, ck_alipay;
    private EditText remark;
    /**
     * order_code and type are set once from intent extras; paymoney is set on each submit from
     * type.
     */
    String paymoney, order_code, type;
    /**
     * Starts as "1" to match ck_mzk_pay, which onCreateView checks by default.
     */
    String payType = "1";
    /**
     * lat and lng are filled from LoadApplication in onCreateView and turned into text by
     * concatenating with an empty string.
     */
    String lat = "";
    String lng = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_czr, container, false);
        mAppointTime = (TextView) view.findViewById(R.id.appoint_time);
        price_unit = (TextView) view.findViewById(R.id.price_unit);
        academic = (TextView) view.findViewById(R.id.academic);
        remark = (EditText) view.findViewById(R.id.remark);
        submit = (TextView) view.findViewById(R.id.submit);
        total_money = (TextView) view.findViewById(R.id.total_money);
        advance_money = (TextView) view.findViewById(R.id.advance_money);
        mAppointAddress = (TextView) view.findViewById(R.id.appoint_address);
        mAppointDuration = (TextView) view.findViewById(R.id.tv_duration);
        ck_mzk_pay = (SmoothCheckBox) view.findViewById(R.id.ck_mzk_pay);
        ck_weixin_pay = (SmoothCheckBox) view.findViewById(R.id.ck_weixin_pay);
        ck_alipay = (SmoothCheckBox) view.findViewById(R.id.ck_alipay);
        // This box is checked before any listener is set, so onCheckedChanged does not run for it
        // and payType keeps its initial "1".
        ck_mzk_pay.setChecked(true);
        ck_mzk_pay.setOnCheckedChangeListener(this);
        ck_alipay.setOnCheckedChangeListener(this);
        ck_weixin_pay.setOnCheckedChangeListener(this);
        // remark is disabled and holds a single space, so the user cannot edit it.
        remark.setEnabled(false);
        remark.setText(" ");
        mAppointAddress.setText(getActivity().getIntent().getStringExtra("reserve_address"));
        order_code = getActivity().getIntent().getStringExtra("order_code");
        type = getActivity().getIntent().getStringExtra("type");
        total_money.setText("总价：" + getActivity().getIntent().getStringExtra("total_money") + "元");
        academic.setText(getActivity().getIntent().getStringExtra("skill_name"));
        // skill_unit "1" shows as hours and any other value as days; skill_price "50" with unit
        // "1" shows "¥50/小时".
        price_unit.setText("¥" + getActivity().getIntent().getStringExtra("skill_price") + "/" + (getActivity().getIntent().getStringExtra("skill_unit").equals("1") ? "小时" : "天"));
        advance_money.setText("预付款：" + getActivity().getIntent().getStringExtra("advance_money") + "元");
        // The cast needs the app's Application class to be LoadApplication.
        LoadApplication loadApplication = (LoadApplication) getActivity().getApplication();
        lat = loadApplication.getAppLatitude() + "";
        lng = loadApplication.getAppLongitude() + "";
        mAppointTime.setText(getActivity().getIntent().getStringExtra("reserve_time"));
        mAppointDuration.setText(getActivity().getIntent().getStringExtra("reserve_mins"));
        submit.setOnClickListener(this);

        // pay uses api, so it must be created and registered here before any submit.
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        this.api.registerApp(AppRegister.APP_ID);
        return view;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            if (checkBox.equals(ck_mzk_pay)) {
                payType = "1";
                ck_weixin_pay.setChecked(false);
                ck_alipay.setChecked(false);
            } else if (checkBox.equals(ck_weixin_pay)) {
                payType = "3";
                ck_mzk_pay.setChecked(false);
                ck_alipay.setChecked(false);
            } else if (checkBox.equals(ck_alipay)) {
                payType = "2";
                ck_mzk_pay.setChecked(false);
                ck_weixin_pay.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only submit is registered with this listener, so the default case only guards other ids.
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            default:
                break;

        }
    }


    /**
     * Called from onClick. It picks the amount, then hands order_code, type, paymoney and the
     * current payType to AppApi.prepay.
     */
    private void submit() {
        // type picks the amount. "1" sends advance_money as given. "2" sends total_money minus
        // advance_money, worked out in decimal, so 300.00 and 100.00 give "200.00". Any other type
        // leaves paymoney as it was: null on the first submit, else the last amount.
        switch (type) {
            case "1":
                paymoney = getActivity().getIntent().getStringExtra("advance_money");
                break;
            case "2":
                // A missing or non-numeric total_money or advance_money extra throws here, before
                // any request is sent.
                paymoney = new BigDecimal(getActivity().getIntent().getStringExtra("total_money")).subtract(new BigDecimal(getActivity().getIntent().getStringExtra("advance_money"))).toPlainString();
                break;
        }
        // The reply is JSON. return_code "1" means return_data holds the fields for the chosen
        // method; otherwise return_info is toasted. Errors, cancellation and JSON parse failures
        // end with no message. The reply is handled for the method it was sent with.
        final String payType = this.payType;
        // The amount is sent as text; for type "2" it is the plain decimal string from the
        // subtraction above.
        AppApi.prepay(order_code, type, paymoney, payType, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The user may have left the page before the reply came.
                if (getActivity() == null) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    // getString throws JSONException if a key is missing, and that ends in the
                    // empty catch below.
                    if (obj.getString("return_code").equals("1")) {
                        obj = obj.getJSONObject("return_data");

                        // Branches on payType as it was when the request was sent.
                        if (payType.equals("2")) {
                            // payV2 gets four return_data fields; the Handler receives the result
                            // as a Map in msg.obj.
                            PayDemoActivity.payV2(getActivity(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    @SuppressWarnings("unchecked")
                                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                    /**
                                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                                     */
                                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                    String resultStatus = payResult.getResultStatus();
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                                        // Only a "9000" status closes the page; on failure the
                                        // page stays open so submit can be pressed again.
                                        getActivity().finish();
                                    } else {
                                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, obj.getString("out_trade_no"), obj.getString("desc"), obj.getString("goods_name"), obj.getString("goods_price"));
                        } else if (payType.equals("1")) {
                            // Method "1" has no external payment step, so a successful prepay
                            // reply alone closes the page.
                            Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else if (payType.equals("3")) {
                            // The five return_data fields go straight to pay; the JSON key
                            // "package" becomes packageValue.
                            pay(obj.getString("prepayid"), obj.getString("package"), obj.getString("noncestr"), obj.getString("timestamp"), obj.getString("sign"));
                        }
                    } else {
                        // On a non-"1" return_code the server's return_info is shown and the page
                        // stays open.
                        Toast.makeText(getActivity(), obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Set in onCreateView and used only by pay.
     */
    IWXAPI api;

    /**
     * Builds a WeChat PayReq from the server's prepay fields and sends it through api. The payment
     * result is not handled in this method; it returns after sendReq.
     */
    private void pay(String prepayid, String packageValue, String noncestr, String timestamp, String sign) {

        PayReq req = new PayReq();
        req.appId = AppRegister.APP_ID;
        req.partnerId = "YOUR_PARTNER_ID";// 微信支付申请对应的  商户号
        req.prepayId = prepayid;// 微信返回的支付交易会话ID
        req.nonceStr = noncestr;// 随机字符串
        req.timeStamp = timestamp;// 时间戳
        req.packageValue = packageValue;

        req.sign = sign;// 签名
        req.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    /**
     * Walks every network interface and its addresses in enumeration order and returns the host
     * address of the first non-loopback one, which may be IPv4 or IPv6.
     */
    public String getIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {

        }
        // Reached when no non-loopback address exists or the enumeration throws.
        return "192.168.1.0";
    }
}
