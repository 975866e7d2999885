/*
 * Shows a posted order read from the host activity's intent as read-only views and lets the user
 * pay for it. The user picks one of three payment methods and submits. onCreateView fills the
 * views and reads order_code, type and the amount. It also registers the WeChat API object that
 * pay needs. The check boxes keep payType current, submit sends AppApi.prepay, and the reply is
 * finished in-app, through PayDemoActivity.payV2, or through pay, depending on the method.
 */
package com.ly.mzk.fragment.wqmz;

import android.content.Intent;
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
import com.ly.mzk.R;
import com.ly.mzk.activity.WebviewActivity;
import com.ly.mzk.pay.PayDemoActivity;
import com.ly.mzk.pay.PayResult;
import com.ly.mzk.view.SmoothCheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class WQMZYJFragment extends Fragment implements SmoothCheckBox.OnCheckedChangeListener ,View.OnClickListener{

    /**
     * View references bound in onCreateView; the EditTexts among them are disabled after filling,
     * so every shown value comes from the intent.
     */
    private TextView btn,mAppointTime_star, mAppointTime_end, mAppointDuration, mAppointAddress, mAppointGear, mAppointTotal;
    private EditText mAppointPeople, mAppointSum, mAppointDesc;
    private TextView mAppointSex,  mAppointAge;
    private TextView tv_is_agree;
    SmoothCheckBox ck_mzk_pay, ck_weixin_pay, ck_alipay,ck_isagree;
    /**
     * All three are read from intent extras once in onCreateView and reused by every submit.
     */
    String paymoney,order_code,type;
    /**
     * Starts as "1" to match ck_mzk_pay, checked by default below.
     */
    String payType = "1";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_user_release, container, false);

        ck_mzk_pay = (SmoothCheckBox) mRootView.findViewById(R.id.ck_mzk_pay);
        ck_weixin_pay = (SmoothCheckBox) mRootView.findViewById(R.id.ck_weixin_pay);
        ck_alipay = (SmoothCheckBox) mRootView.findViewById(R.id.ck_ali_pay);
        tv_is_agree = (TextView) mRootView.findViewById(R.id.tv_is_agree);
        // Checked before its listener is attached, so onCheckedChanged does not run and payType
        // stays "1".
        ck_mzk_pay.setChecked(true);

        btn = (TextView) mRootView.findViewById(R.id.tv_release_ok);
        btn.setOnClickListener(this);
        // Both btn and tv_is_agree use this fragment's onClick, which tells them apart by view id.
        tv_is_agree.setOnClickListener(this);
        ck_mzk_pay.setOnCheckedChangeListener(this);
        ck_weixin_pay.setOnCheckedChangeListener(this);
        ck_alipay.setOnCheckedChangeListener(this);
        ck_isagree = (SmoothCheckBox) mRootView.findViewById(R.id.ck_is_agree);
        ck_isagree.setChecked(true);
        // The agree box is fixed as checked and cannot be changed; submit does not read it.
        ck_isagree.setEnabled(false);

        mAppointTime_star = (TextView) mRootView.findViewById(R.id.tv_release_star);
        mAppointTime_star.setText(getActivity().getIntent().getStringExtra("start_time"));
        mAppointTime_end = (TextView) mRootView.findViewById(R.id.tv_release_end);
        mAppointTime_end.setText(getActivity().getIntent().getStringExtra("end_time"));
        mAppointDuration = (TextView) mRootView.findViewById(R.id.tv_release_duration);
        mAppointDuration.setText(getActivity().getIntent().getStringExtra("server_mins_label"));
        mAppointAddress = (TextView) mRootView.findViewById(R.id.tv_release_address);
        mAppointAddress.setText(getActivity().getIntent().getStringExtra("server_addr"));
        mAppointPeople = (EditText) mRootView.findViewById(R.id.tv_release_people);
        mAppointPeople.setText(getActivity().getIntent().getStringExtra("require_num"));
        mAppointPeople.setEnabled(false);
        mAppointSex = (TextView) mRootView.findViewById(R.id.tv_release_sex);
        // A sex extra of "1" shows 男 and any other value shows 女.
        mAppointSex.setText(getActivity().getIntent().getStringExtra("sex").equals("1") ? "男" : "女");
        mAppointAge = (TextView) mRootView.findViewById(R.id.tv_release_age);
        mAppointAge.setText(getActivity().getIntent().getStringExtra("age_section_label"));
        mAppointSum = (EditText) mRootView.findViewById(R.id.tv_release_sum);
        mAppointSum.setText(getActivity().getIntent().getStringExtra("reward_money"));
        mAppointSum.setEnabled(false);
        mAppointGear = (TextView) mRootView.findViewById(R.id.tv_release_gear);
        mAppointGear.setText("佣金：" + getActivity().getIntent().getStringExtra("commission_money") + "元");
        mAppointTotal = (TextView) mRootView.findViewById(R.id.tv_release_total);
        mAppointTotal.setText("总价：" + getActivity().getIntent().getStringExtra("server_money") + "元");
        mAppointDesc = (EditText) mRootView.findViewById(R.id.et_release_desc);
        mAppointDesc.setText(getActivity().getIntent().getStringExtra("server_desc"));
        mAppointDesc.setEnabled(false);
        order_code = getActivity().getIntent().getStringExtra("order_code");
        type =getActivity().getIntent().getStringExtra("type");
        // The amount sent is commission_money, the same figure shown in mAppointGear, not
        // server_money.
        paymoney =getActivity().getIntent().getStringExtra("commission_money");

        // pay depends on api, so it is created and registered before the user can submit.
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        this.api.registerApp(AppRegister.APP_ID);
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_ok:
                submit();
                break;
            case R.id.tv_is_agree:
                Intent intent;
                intent = new Intent(getActivity(), WebviewActivity.class);
                // Opens WebviewActivity with the int 3 under the key WebviewActivity.type.
                intent.putExtra(WebviewActivity.type,3);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sends order_code, type, commission_money and the current payType to AppApi.prepay.
     */
    private void submit() {
        // The reply is JSON. return_code "1" means return_data holds the fields for the chosen
        // method; otherwise return_info is toasted. Errors, cancellation and JSON parse failures
        // end with no message. The reply is handled for the method it was sent with.
        final String payType = this.payType;
        // paymoney may be null if the intent had no commission_money extra.
        AppApi.prepay(order_code, type, paymoney, payType, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The user may have left the page before the reply came.
                if (getActivity() == null) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing return_code, return_data or field key throws JSONException, which
                    // the empty catch swallows.
                    if (obj.getString("return_code").equals("1")) {
                        obj = obj.getJSONObject("return_data");

                        // Branches on payType as it was when the request was sent.
                        if (payType.equals("2")) {
                            // Four return_data fields go to payV2; its Handler gets the result Map
                            // in msg.obj.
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
                                        // Only the "9000" status closes the page; any other status
                                        // only shows a failure toast.
                                        getActivity().finish();
                                    } else {
                                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, obj.getString("out_trade_no"), obj.getString("desc"), obj.getString("goods_name"), obj.getString("goods_price"));
                        } else if (payType.equals("1")) {
                            // Method "1" needs no external payment, so a successful prepay reply
                            // closes the page at once.
                            Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else if (payType.equals("3")) {
                            // The JSON key "package" is passed as packageValue; all five values
                            // come unchanged from return_data.
                            pay(obj.getString("prepayid"), obj.getString("package"), obj.getString("noncestr"), obj.getString("timestamp"), obj.getString("sign"));
                        }
                    } else {
                        // A failed return_code shows the server's return_info and leaves the page
                        // open for another try.
                        Toast.makeText(getActivity(), obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Assigned in onCreateView; used only by pay.
     */
    IWXAPI api;

    /**
     * Fills a WeChat PayReq from the prepay reply and sends it through api. This method does not
     * read the payment result.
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
}
