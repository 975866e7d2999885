/*
 * Books a service: the user picks a skill, a duration, a time, an address and a payment method,
 * then submits an order and, depending on the method, starts a payment. Picking a skill (request
 * 100) stores sub_id and fetches that skill's durations into the parallel arrays displayValues and
 * displayId. Picking a duration then fetches the prices into sadvance_money and stotal_money.
 * submit reads all of that shared state, so it refuses until a skill's durations have arrived and
 * a duration is chosen. The address comes back through the static listener registered on
 * AddressListFragment, and the time through the picker's onDateSet.
 */
package com.ly.mzk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ly.mzk.AppApi;
import com.ly.mzk.AppRegister;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.fragment.dialog.DialogNumberFragment;
import com.ly.mzk.pay.PayDemoActivity;
import com.ly.mzk.pay.PayResult;
import com.ly.mzk.view.SmoothCheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * description：选择预约技能的Fragment
 */

public class BookingCZRFragment extends Fragment implements View.OnClickListener,
        AddressListFragment.IRefreshAddressAfterSelect, OnDateSetListener
        , DialogNumberFragment.OnDurationSetListener, SmoothCheckBox.OnCheckedChangeListener {


    private TimePickerDialog mDialogAll;
    private DialogNumberFragment mDialogNumberFragment;

    private TextView mAppointTime;
    private TextView mAppointDuration;
    private TextView mAppointAddress;
    /**
     * 多个时长的显示值
     */
    private String[] displayValues;
    /**
     * Server codes matching displayValues by index; displayId[i] is what is sent for the duration
     * shown as displayValues[i].
     */
    private String[] displayId;
    /**
     * 一年的毫秒数
     */
    private static final long ONE_YEAR = 365L * 1000L * 60 * 60 * 24L;

    /**
     * Payment choices kept mutually exclusive by onCheckedChanged, which also sets payType.
     */
    SmoothCheckBox ck_mzk_pay, ck_weixin_pay, ck_alipay;
    private TextView price_unit,academic;
    private EditText remark;
    private TextView submit;
    private TextView total_money;
    private TextView advance_money;
    IWXAPI api;
    /**
     * Prices from getAdvanceMoney, passed unchanged to saveOrder; null until a duration has been
     * priced.
     */
    String stotal_money, sadvance_money;
    String skill_id, skill_name, sprice_unit;
    String sub_id;
    String account_id;
    String main_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the address list can be opened, so a tapped address reaches
        // refreshAddress; the field is static, so this fragment replaces any earlier listener.
        AddressListFragment.setRefreshAddressInterface(this);
        View view = inflater.inflate(R.layout.fragment_booking_czr, container, false);
        view.findViewById(R.id.rv_choice_skill).setOnClickListener(this);
        view.findViewById(R.id.rv_address).setOnClickListener(this);
        view.findViewById(R.id.rv_time).setOnClickListener(this);
        view.findViewById(R.id.rv_duration).setOnClickListener(this);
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

        // Checked before the listener is attached, so onCheckedChanged does not fire here; payType
        // starts as "1" to match this box.
        ck_mzk_pay.setChecked(true);

        ck_mzk_pay.setOnCheckedChangeListener(this);
        ck_alipay.setOnCheckedChangeListener(this);
        ck_weixin_pay.setOnCheckedChangeListener(this);

        // main_id is passed on to the skill list, and account_id is sent as the ordering account.
        main_id=getActivity().getIntent().getStringExtra("main_id");
        account_id=getActivity().getIntent().getStringExtra("account_id");

        LoadApplication loadApplication = (LoadApplication) getActivity().getApplication();
        String location = loadApplication.getStreetName();
        // Coordinates are stored as strings and later passed to saveOrder as lng and lat.
        lat = loadApplication.getAppLatitude() + "";
        lng = loadApplication.getAppLongitude() + "";

        mAppointAddress.setText(location);
        // Defaults are the current street name and the current time, both overwritten below when
        // the intent carries publish_main_id.
        String date = getDateToString(System.currentTimeMillis());
        mAppointTime.setText(date);
        // An intent with publish_main_id pre-fills address, start time and remark from its extras;
        // the same extra is later sent with the order.
        if (getActivity().getIntent().hasExtra("publish_main_id")) {
            mAppointAddress.setText(getActivity().getIntent().getStringExtra("addr"));
            mAppointTime.setText(getActivity().getIntent().getStringExtra("start_time"));
            remark.setText(getActivity().getIntent().getStringExtra("remark"));
        }
        mAppointDuration.setText("请选择时长");
        submit.setOnClickListener(this);

        // The WeChat API object is registered with the app id once here and reused by pay.
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp(AppRegister.APP_ID);

        return view;
    }

    /**
     * Zero-based index into displayValues and displayId for the chosen duration; -1 means none is
     * chosen, which submit rejects.
     */
    private int timeChooseIndex = -1;
    /**
     * Payment code sent with the order: "1" for ck_mzk_pay, "3" for ck_weixin_pay, "2" for
     * ck_alipay.
     */
    String payType = "1";
    String lat = "", lng = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.rv_choice_skill:
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_SKILL_LIST.getmKey());
                intent.putExtra("main_id", main_id);
                // Request code 100 is handled in onActivityResult, which reads the chosen skill
                // from the result.
                startActivityForResult(intent, 100);
                break;
            case R.id.rv_time:
                // The picker is built once, so its allowed range runs from the moment of the first
                // tap to one year later (ONE_YEAR = 31,536,000,000 ms) and does not move forward
                // on later taps.
                if (mDialogAll == null) {
                    mDialogAll = new TimePickerDialog.Builder()
                            .setCallBack(this)
                            .setCancelStringId(getString(R.string.picker_cancel))
                            .setSureStringId(getString(R.string.picker_sure))
                            .setTitleStringId(getString(R.string.picker_title))
                            .setYearText(getString(R.string.picker_year))
                            .setMonthText(getString(R.string.picker_month))
                            .setDayText(getString(R.string.picker_day))
                            .setHourText(getString(R.string.picker_hour))
                            .setMinuteText(getString(R.string.picker_minute))
                            .setCyclic(false)
                            .setMinMillseconds(System.currentTimeMillis())
                            .setMaxMillseconds(System.currentTimeMillis() + ONE_YEAR)
                            .setCurrentMillseconds(System.currentTimeMillis())
                            .setThemeColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                            .setType(Type.ALL)
                            .setWheelItemTextNormalColor(ContextCompat.getColor(getActivity(), R.color.gray))
                            .setWheelItemTextSelectorColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                            .setWheelItemTextSize(12)
                            .build();
                }
                mDialogAll.show(getChildFragmentManager(), "all");
                break;
            case R.id.rv_duration:
                // displayValues is null until queryServerTime succeeds for the chosen skill, so
                // the dialog is never opened without durations.
                if (sub_id == null || displayValues == null) {
                    Toast.makeText(getActivity(), "先选择预约技能", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Built with the chosen skill's durations; a new skill drops it.
                if (mDialogNumberFragment == null) {
                    mDialogNumberFragment = new DialogNumberFragment();
                    mDialogNumberFragment.init(displayValues);
                    mDialogNumberFragment.setOnDurationSetListener(this);
                }
                mDialogNumberFragment.show(getChildFragmentManager(), DialogNumberFragment.TAG);
                break;
            case R.id.rv_address:
                Intent intent2 = new Intent(getContext(), CommonActivity.class);
                intent2.putExtra("bundle_key_fragment", CommonFragmentInfo.SELECT_ADDRESS.getmKey());
                // onActivityResult reads no result for 200; the chosen address arrives through
                // refreshAddress instead.
                startActivityForResult(intent2, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked moment is shown in the same format that submit later sends as the appointment
        // time.
        String date = getDateToString(millseconds);
        mAppointTime.setText(date);
    }

    /**
     * 尤其注意时间中最好要有年月日时分秒，可以没有分秒
     *
     * @param time
     * @return
     */
    public String getDateToString(long time) {
        // Produces year-month-day hour:minute:second with zero-padded 24-hour fields; for example,
        // 9:05 in the morning becomes 09:05:00.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves all skill fields as they were; only request 100 is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    sprice_unit = data.getStringExtra("price_unit");
                    skill_name = data.getStringExtra("skill_name");
                    skill_id = data.getStringExtra("skill_id");
                    sub_id = data.getStringExtra("sub_id");
                    academic.setText(skill_name);
                    price_unit.setText(sprice_unit);
                    // The old durations, their dialog and index belong to the previous skill, so
                    // none is offered until this skill's durations arrive.
                    displayValues = null;
                    mDialogNumberFragment = null;
                    mAppointDuration.setText("请选择时长");
                    // Fetched asynchronously; until it answers, displayValues stays null and both
                    // the duration dialog and submit are refused.
                    queryServerTime();
                    // Cleared so submit cannot reuse an index into the previous skill's durations.
                    timeChooseIndex=-1;
                    break;
            }
        }
    }

    private void queryServerTime() {
        // The response must hold return_data as an array of objects with enum_name and enum_code;
        // a parse error is caught with no message and leaves the arrays as far as the loop got.
        AppApi.queryServerTime(sub_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("return_data");
                    // Both arrays are sized from the same response array and filled in one loop,
                    // so they stay aligned by index; an empty array gives zero-length arrays,
                    // which still count as loaded.
                    displayValues = new String[jsonArray.length()];
                    displayId = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        displayValues[i] = jsonArray.getJSONObject(i).getString("enum_name");
                        displayId[i] = jsonArray.getJSONObject(i).getString("enum_code");
                    }
                } catch (JSONException e) {
                }
            }

            // A failed request leaves displayValues as it was, which is null after a skill change,
            // so the user must pick the skill again to fetch durations.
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

    @Override
    public void refreshAddress(String address) {
        // Called from AddressListFragment with the tapped address's title, which replaces the text
        // that submit will send.
        mAppointAddress.setText(address);

    }

    @Override
    public void onDurationSet(int duration) {
        // The dialog reports a one-based choice: choosing 2 gives index 1, which shows
        // displayValues[1] and prices displayId[1].
        timeChooseIndex = duration - 1;
        mAppointDuration.setText(displayValues[duration - 1]);
        getAdvanceMoney();
    }

    private void getAdvanceMoney() {
        // Prices the chosen duration; the stored strings are what submit sends, and the labels
        // show the same values with the 元 unit.
        AppApi.getAdvanceMoney(sub_id, displayId[timeChooseIndex], new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject obj = jsonObject.getJSONObject("return_data");
                    sadvance_money = obj.getString("advance_money");
                    stotal_money = obj.getString("total_money");
                    advance_money.setText("预付款：" + obj.getString("advance_money") + "元");
                    total_money.setText("总价：" + obj.getString("total_money") + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Validates in order: skill durations loaded, duration chosen, remark non-empty; the first
     * failure shows a toast and returns without a request.
     */
    private void submit() {
        if (sub_id == null || displayValues == null) {
            Toast.makeText(getActivity(), "先选择预约技能", Toast.LENGTH_SHORT).show();
            return;
        }
        if (timeChooseIndex == -1) {
            Toast.makeText(getActivity(), "先选择预约时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (remark.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "需求描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadApplication mApplication=(LoadApplication) getActivity().getApplication();
        // The appointment time and address are read from their TextViews, so they are whatever was
        // last shown there; stotal_money and sadvance_money stay null if pricing never answered.
        AppApi.saveOrder(account_id, sub_id, 
                mAppointTime.getText().toString(), displayId[timeChooseIndex],
                "321001", mAppointAddress.getText().toString(), remark.getText().toString(),payType, 
                stotal_money, sadvance_money, lng, lat, getIp(), getActivity().getIntent().getStringExtra("publish_main_id"),
                new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only return_code "1" counts as a saved order; any other code shows
                    // return_info.
                    if (jsonObject.getString("return_code").equals("1")) {
                        JSONObject obj = jsonObject.getJSONObject("return_data");
                        // payType "2" hands the order number, description, goods name and price to
                        // payV2 and waits for its result on this Handler.
                        if (payType.equals("2")) {
                            PayDemoActivity.payV2(getActivity(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                    String resultInfo = payResult.getResult();
                                    String resultStatus = payResult.getResultStatus();
                                    // Only resultStatus "9000" closes the screen; any other status
                                    // shows a failure toast and keeps the form open.
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    } else {
                                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, obj.getString("out_trade_no"), obj.getString("desc"), obj.getString("goods_name"), obj.getString("goods_price"));
                        } else if (payType.equals("1")) {
                            // payType "1" only shows a toast and closes the screen at once.
                            Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else if(payType.equals("3")){
                            // payType "3" forwards the server's signed fields to pay; this class
                            // does not handle the result of that payment.
                            pay(obj.getString("prepayid"), obj.getString("package"), 
                                    obj.getString("noncestr"), obj.getString("timestamp"),
                                    obj.getString("sign"));
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("return_info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed response or a missing field lands here, including the fields
                    // needed by the payment branches.
                    Toast.makeText(getActivity(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Unchecking does nothing, so clearing the other two boxes below cannot change payType,
        // even if the box reports those changes.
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

    private void pay(String prepayid, String packagevalue, String noncestr, String timestamp, String sign) {
        // The prepay id, package, nonce, timestamp and signature all come from the saveOrder
        // response; the app id is the one registered in onCreateView.
        PayReq request = new PayReq();
        request.appId = AppRegister.APP_ID;
        request.partnerId = "YOUR_PARTNER_ID";
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = packagevalue;
        request.sign = sign;
        request.extData = "app data"; // optional
        api.sendReq(request);
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv4 or IPv6; if there is none, or on any exception, it returns the fixed fallback string.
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
        return "192.168.1.0";
    }
}
