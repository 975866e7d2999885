/*
 * Runs a form for posting a paid service request and sending it to the server. On first view
 * creation it asks AppApi.getRelease for option data, and mHandler passes the reply to makeData,
 * which fills the duration, age-range and commission-tier lists. The user picks dates in two
 * picker dialogs and choices in list dialogs, and types a head count and unit price; a shared
 * TextWatcher keeps the total and the matching commission tier up to date. On submit the fragment
 * checks login, filled fields and the agreement box, builds a BaseReleaseBean and sends it with
 * AppApi.release. The reply then either shows a toast or starts a payment flow, depending on the
 * payment type in mPay.
 */
package com.ly.mzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ly.mzk.AppApi;
import com.ly.mzk.AppRegister;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.activity.WebviewActivity;
import com.ly.mzk.bean.AslstBean;
import com.ly.mzk.bean.BaseReleaseBean;
import com.ly.mzk.bean.Mgbean;
import com.ly.mzk.bean.SmlstBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.dialog.DialogAgeFragment;
import com.ly.mzk.fragment.dialog.DialogPeopleFragment;
import com.ly.mzk.fragment.dialog.DialogSexFragment;
import com.ly.mzk.fragment.dialog.DialogStringFragment;
import com.ly.mzk.fragment.dialog.DialogSumFragment;
import com.ly.mzk.pay.PayDemoActivity;
import com.ly.mzk.pay.PayResult;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;
import com.ly.mzk.view.SmoothCheckBox;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;

/**
 * Besides click handling, this fragment receives the picked address through the
 * AddressListFragment callback and a sex label through OnSexSetListener; both write into the same
 * fields the form submits.
 */
public class ReleaseFragment extends Fragment implements View.OnClickListener, AddressListFragment.IRefreshAddressAfterSelect, DialogSexFragment.OnSexSetListener {

    /**
     * 一天的毫秒数
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;
    /**
     * 一年的毫秒数
     */
    private static final long ONE_YEAR = ONE_DAY * 365;

    private static final String EMPTY = "0";

    /**
     * The submit check in onClick reads the text of these views, so an empty view counts as a
     * value not yet chosen.
     */
    private TextView        mAppointTime_star;
    private TextView        mAppointTime_end;
    private TextView        mAppointDuration;
    private TextView        mAppointAddress;
    private TextView        mAppointPeople;
    private TextView        mAppointSex;
    private TextView        mAppointAge;
    private TextView        mAppointSum;
    /**
     * onClick keeps exactly one of these three checked, and mPay always matches the checked one.
     */
    private SmoothCheckBox  mAppointMZK;
    private SmoothCheckBox  mAppointWX;
    private SmoothCheckBox  mAppointZFB;
    /**
     * Checkbox for the commission agreement; isAgree mirrors its state and submission is refused
     * while it is false.
     */
    private SmoothCheckBox  mAppointXX;
    private TextView        mAppointTVXX;
    private TextView        mAppointGear;
    private TextView        mAppointTotal;
    private EditText        mAppointDesc;

    /**
     * Filled by makeData from the server reply and replaced on each reply; they stay null until
     * the first reply arrives, so dialogs opened before then show empty lists.
     */
    private List<AslstBean> asBeanList;
    private List<SmlstBean> smBeanList;
    private List<Mgbean>    mMgbeanList;
    /**
     * Scratch values holding the last element parsed by makeData; the lists, not these fields, are
     * what the dialogs use.
     */
    int smcode;
    int ascode;
    String  asname;
    String  smname;
    /**
     * Re-read from stored preferences on every onResume.
     */
    private UserInfoBean userInfoBean;
    private String mDate_star;  //Date转化为String的开始时间
    private String mDate_end; //Date转化为String的结束时间
    /**
     * WeChat API handle, created and registered once in onCreate and used only for the WeChat
     * payment branch after a successful release.
     */
    IWXAPI api;


    /**
     * Each dialog is built on first open and reused; makeData nulls the duration and age dialogs
     * so they are rebuilt from fresh server lists.
     */
    private DialogStringFragment mDialogDurationFragment; //持续时间Dialog
    private DialogAgeFragment    mDialogAgeFragment;      //年龄段Dialog
    private DialogPeopleFragment mDialogPeopleFragment;   //人数段Dialog
    private DialogSumFragment    mDialogSumFragment;      //金额段Dialog
    private DialogSexFragment    mDialogSexFragment;      //性别sexDialog
    private TimePickerDialog     mDialogAll;              //时间Dialog

    //获取雇佣信息参数
    private static final int TEG_GET_RELEASE = 0;

    //立即预约参数
    private static final int TEG_RELEASE = 1;

    /**
     * Kept across onCreateView calls, so the layout is inflated and the option request sent only
     * once per fragment instance.
     */
    private View mRootView;
    private String mAddress;  //地址字符串


    private String mDuration; //持续时间字符串
    private String mAge;      //年龄段字符串

    /**
     * These stay null until a choice is made in the matching dialog; the submit check tests the
     * displayed text, not these codes.
     */
    private String mAge_Code; //年龄段的ID标记
    private String mDuration_Code; //持续时间的ID标记


    /**
     * mTotal is always recomputed as mSum * mPeople in setSumToltal; all three start at 1.
     */
    private int mTotal = 1;     //总价
    private int mPeople = 1;    //人数
    private int mSum = 1;       //单价
    private String mSex = "2";       //性别
    private String mPay = "1";       //支付,1余额，2支付宝，3微信
    private boolean isAgree = false; //是否同意佣金协议
    /**
     * Scratch values from the last commission tier parsed by makeData.
     */
    private double lower_money = 0;
    private double upper_money = 0;
    private double gear_money = 0;
    int id = 0;
    private int mPosition = 0;
    /**
     * Set from the tier whose range contains mTotal; if no tier matches it keeps its previous
     * value. It is sent truncated to an int.
     */
    private double mGear;   //佣金
    private String mTitle; //服务部分
    private LoadApplication mApp;
    /**
     * An empty string means no logged-in user; onResume sets it from stored user data.
     */
    private String AccountId = "";

    //时间
    private long mMillSecStart = 0;
    /**
     * Zero means no date chosen yet; the two picker listeners compare against these values to keep
     * start before end.
     */
    private long mMillSecEnd = 0;
    /**
     * Receives AppApi results; each message carries return_code, tag and, on success, return_data
     * in its bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns if the fragment is no longer attached, because the branches below need the
            // activity and its resources.
            if (getActivity() == null) return;
            Bundle bundle = msg.getData();
            int returnFlag = bundle.getInt("return_code");
            int tag = bundle.getInt("tag");

            //请求数据成功
            if (returnFlag == StaticCode.SUCCESS_REQUEST) {

                // The tag says which request the reply belongs to.
                switch (tag) {
                    case TEG_GET_RELEASE:
                        String getreleaseData = bundle.getString("return_data");
                          // The reply is parsed loosely with fastjson; makeData handles a null
                          // result by doing nothing.
                          JSONObject getReleaseBean = JSON.parseObject(getreleaseData);
                          makeData(getReleaseBean);
                        break;

                    case TEG_RELEASE:
                        // After a successful release the visible fields and the agreement are
                        // reset; mSum, mPeople, mTotal, mGear, the date strings and
                        // mMillSecStart/mMillSecEnd keep their values.
                        Toast.makeText(getActivity(), getResources().getString(R.string.release_success), Toast.LENGTH_LONG)
                                .show();
                        mAppointTime_star.setText("");
                        mAppointTime_end.setText("");
                        mAppointDuration.setText("");
                        mAppointSex.setText("");
                        mAppointDesc.setText("");
                        mAppointAge.setText("");
                        mAppointPeople.setText("");
                        mAppointTotal.setText("总价：");
                        mAppointSum.setText("");
                        mAppointDesc.setText("");
                        mAppointGear.setText("佣金：");
                        mAppointXX.setChecked(false, false);
                        isAgree = false;
                        break;
                }
            } else { //联网失败部分

                // Any non-success code is turned into a message by ToastUtils from the code and
                // the bundle.
                ToastUtils.toastError(returnFlag, bundle, getActivity());
            }

        }
    };

    /**
     * 开始时间选择回调，返回长整型毫秒
     */
    private OnDateSetListener startListener = new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // mMillSecEnd of zero means no end chosen, so any start is accepted then; otherwise a
            // start later than the end shows a toast and leaves the old start in place.
            if (mMillSecEnd != 0 && millseconds > mMillSecEnd) {
                Toast.makeText(getContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
            } else {
                mMillSecStart = millseconds;
                mDate_star = getDateToString(millseconds);
                mAppointTime_star.setText(mDate_star);
            }
        }
    };

    private OnDateSetListener endListener = new OnDateSetListener() {

        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // Order is checked before existence: with no start (zero) every picked value passes
            // the first test and lands on the "pick start first" toast, so the end is never stored
            // before a start.
            if (millseconds < mMillSecStart) {
                Toast.makeText(getContext(), "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
            } else {
                if (mMillSecStart <= 0) {
                    Toast.makeText(getContext(), "请先选择开始时间", Toast.LENGTH_LONG).show();
                } else {

                    mMillSecEnd = millseconds;
                    mDate_end = getDateToString(millseconds);
                    mAppointTime_end.setText(mDate_end);
                }
            }
        }
    };

    /**
     * Builds the three option lists from the "_smlist", "_aslist" and "_mgslist" arrays; each
     * element is turned back into text and parsed again as an object. A missing array gives an
     * empty list. A missing code, id or money field yields null, which throws when unboxed into
     * the int and double fields.
     */
    private void makeData(JSONObject _bean) {
        if (_bean != null) {
            JSONArray mglst = _bean.getJSONArray("_mgslist");
            JSONArray smlst = _bean.getJSONArray("_smlist");
            JSONArray aslst = _bean.getJSONArray("_aslist");
            smBeanList = new ArrayList<>();
            if (smlst != null && smlst.size() > 0) {
                for (int i = 0; i < smlst.size(); i++) {
                    String smStr = smlst.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(smStr);
                    smcode = jsOb.getInteger("code");
                    smname = jsOb.getString("name");
                    smBeanList.add(new SmlstBean(smcode, smname));
                }
            }
            {
                asBeanList = new ArrayList<>();
                for (int i = 0; aslst != null && i < aslst.size(); i++) {
                    if (aslst != null && aslst.size() > 0) {
                        String asStr = aslst.get(i).toString();
                        JSONObject jsOb = JSON.parseObject(asStr);
                        ascode = jsOb.getInteger("code");
                        asname = jsOb.getString("name");
                        asBeanList.add(new AslstBean(ascode, asname));
                    }
                }
            }
            {
                mMgbeanList = new ArrayList<>();
                if (mglst != null && mglst.size() > 0) {
                    for (int i = 0; i < mglst.size(); i++) {
                        String mgStr = mglst.get(i).toString();
                        JSONObject jsOb = JSON.parseObject(mgStr);
                        // Each tier is an inclusive range from lower_money to upper_money with a
                        // fixed gear_money commission; setSumToltal searches these.
                        lower_money = jsOb.getDouble("lower_money");
                        upper_money = jsOb.getDouble("upper_money");
                        gear_money = jsOb.getDouble("gear_money");
                        id = jsOb.getInteger("id");
                        mMgbeanList.add(new Mgbean(lower_money, upper_money, gear_money, id));
                    }
                }
            }
            // Dropping the cached dialogs makes the next open rebuild them from the lists just
            // parsed.
            mDialogDurationFragment = null;
            mDialogAgeFragment = null;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The application object is cast to LoadApplication for the coordinates sent with a
        // release.
        mApp = (LoadApplication) getActivity().getApplication();
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        // Registration with AppRegister.APP_ID happens before any payment can start, since WXPay
        // later uses this handle.
        api.registerApp(AppRegister.APP_ID);
    }

    @Override
    public void onResume() {

        super.onResume();
        // If no user data is stored, AccountId keeps its earlier value, initially empty, and
        // submit opens the login page instead.
        if (SPUtils.contains(getActivity(), "sp_user_data")) {
            String jsonData = (String) SPUtils.get(getActivity(), "sp_user_data", "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            AccountId = userInfoBean.getAccount_id();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, wires listeners and fires the option request; later calls
        // reuse the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_release, container, false);

            //获取信息
            AppApi.getRelease(mHandler, TEG_GET_RELEASE);

            // The shared title bar's back button is hidden for this screen.
            mRootView.findViewById(R.id.title_bar_back).setVisibility(View.GONE);

            mRootView.findViewById(R.id.rv_release_star).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_end).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_duration).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_address).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_people).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_sex).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_age).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_sum).setOnClickListener(this);
            mRootView.findViewById(R.id.tv_release_ok).setOnClickListener(this);

            //支付
            mRootView.findViewById(R.id.rv_mzk_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_weixin_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_ali_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_mzk_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_weixin_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_ali_pay).setOnClickListener(this);
            //同意
            mRootView.findViewById(R.id.ck_is_agree).setOnClickListener(this);
            //服务条款
            mRootView.findViewById(R.id.tv_is_agree).setOnClickListener(this);


            TextView title = (TextView) mRootView.findViewById(R.id.title_bar_title);
            title.setText(getResources().getString(R.string.release));

            //开始时间
            mAppointTime_star = (TextView) mRootView.findViewById(R.id.tv_release_star);

            //结束时间
            mAppointTime_end = (TextView) mRootView.findViewById(R.id.tv_release_end);

            //持续时间
            mAppointDuration = (TextView) mRootView.findViewById(R.id.tv_release_duration);

            //地址默认
            LoadApplication loadApplication = (LoadApplication) getActivity().getApplication();
            // The default address comes from the application's current street name; refreshAddress
            // can replace it later.
            mAddress = loadApplication.getStreetName();
            mAppointAddress = (TextView) mRootView.findViewById(R.id.tv_release_address);
            mAppointAddress.setText(mAddress);

            //人数选择
            mAppointPeople = (EditText) mRootView.findViewById(R.id.tv_release_people);
            // The same watcher serves the people field and the sum field, so an edit to either
            // recomputes the totals.
            mAppointPeople.addTextChangedListener(watcher);

            //性别选择
            mAppointSex = (TextView) mRootView.findViewById(R.id.tv_release_sex);

            //年龄段选择
            mAppointAge = (TextView) mRootView.findViewById(R.id.tv_release_age);

            //钱数
            mAppointSum = (EditText) mRootView.findViewById(R.id.tv_release_sum);
            mAppointSum.addTextChangedListener(watcher);

            //支付方式
            mAppointMZK = (SmoothCheckBox) mRootView.findViewById(R.id.ck_mzk_pay);
            mAppointWX = (SmoothCheckBox) mRootView.findViewById(R.id.ck_weixin_pay);
            mAppointZFB = (SmoothCheckBox) mRootView.findViewById(R.id.ck_ali_pay);
            // Checked by default to match the initial mPay of "1".
            mAppointMZK.setChecked(true);

            //是否同意
            mAppointXX = (SmoothCheckBox) mRootView.findViewById(R.id.ck_is_agree);
            mAppointTVXX = (TextView) mRootView.findViewById(R.id.tv_is_agree);

            //佣金
            mAppointGear = (TextView) mRootView.findViewById(R.id.tv_release_gear);
            //总计
            mAppointTotal = (TextView) mRootView.findViewById(R.id.tv_release_total);

            //服务介绍
            mAppointDesc = (EditText) mRootView.findViewById(R.id.et_release_desc);

        }

        // A reused root view may still be attached to the container it was last added to; it is
        // detached here, as Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }


    /**
     * Builder for the start picker: dates only, from now to one year ahead, with the callback set
     * later by the caller.
     */
    private TimePickerDialog.Builder getTimeDialogBuilder() {
        return new TimePickerDialog.Builder()
                .setCallBack(null)
                .setCancelStringId(getString(R.string.picker_cancel))
                .setSureStringId(getString(R.string.picker_sure))
                .setTitleStringId(getString(R.string.picker_title))
                .setYearText(getString(R.string.picker_year))
                .setMonthText(getString(R.string.picker_month))
                .setDayText(getString(R.string.picker_day))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + ONE_YEAR)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(getActivity(), R.color.gray))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                .setWheelItemTextSize(12);
    }

    /**
     * Same as the start picker except the earliest choice is one day from now, so the start can be
     * today while the end is tomorrow at the earliest.
     */
    private TimePickerDialog.Builder getTimeDialogBuilder2() {
        return new TimePickerDialog.Builder()
                .setCallBack(null)
                .setCancelStringId(getString(R.string.picker_cancel))
                .setSureStringId(getString(R.string.picker_sure))
                .setTitleStringId(getString(R.string.picker_title))
                .setYearText(getString(R.string.picker_year))
                .setMonthText(getString(R.string.picker_month))
                .setDayText(getString(R.string.picker_day))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() + ONE_DAY)
                .setMaxMillseconds(System.currentTimeMillis() + ONE_YEAR)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(getActivity(), R.color.gray))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(getActivity(), R.color.redPrimary))
                .setWheelItemTextSize(12);
    }


    @Override
    public void onClick(View view) {

        // Row and checkbox ids share a case, so tapping either picks the same option.
        switch (view.getId()) {
            case R.id.rv_mzk_pay:
            case R.id.ck_mzk_pay:
                // Only the newly chosen box is set with the second flag true; the others are
                // cleared, keeping the boxes and mPay in step.
                mAppointMZK.setChecked(true, true);
                mAppointWX.setChecked(false, false);
                mAppointZFB.setChecked(false, false);
                mPay = "1";
                break;
            case R.id.rv_weixin_pay:
            case R.id.ck_weixin_pay:
                mAppointMZK.setChecked(false, false);
                mAppointWX.setChecked(true, true);
                mAppointZFB.setChecked(false, false);
                mPay = "3";

                break;
            case R.id.tv_release_ok:

                // No stored account id means the user is sent to log in and nothing is submitted.
                if (AccountId.equals("") || AccountId.equals(null)) {
                    UIHelper.showLoginPage(getActivity());
                }
                else {
                    // Every displayed field must be non-empty; the values actually sent come from
                    // the fields and codes set by the dialogs and the watcher.
                    if (mAppointTime_star.getText().toString().equals("")||mAppointTime_end.getText().toString().equals("")||mAppointDuration.getText().toString().equals("")||
                            mAppointAddress.getText().toString().equals("")||mAppointSex.getText().toString().equals("")||mAppointDesc.getText().toString().equals("")||
                                    mAppointAge.getText().toString().equals("")||mAppointPeople.getText().toString().equals("")||mAppointTotal.getText().toString().equals("")||
                                    mAppointSum.getText().toString().equals("")||mAppointDesc.getText().toString().equals("")
                            ){
                        Toast.makeText(getActivity(),"请完善信息",Toast.LENGTH_SHORT).show();
                    }else {

                        // The agreement box must be checked before a request is built.
                        if (!isAgree) {
                            Toast.makeText(getActivity(), "请先阅读佣金协议书", Toast.LENGTH_SHORT).show();
                        }
                        else {

                            // Builds the request from fragment state rather than from view text,
                            // apart from the description.
                            BaseReleaseBean mBaseReleaseBean = new BaseReleaseBean();
                            mBaseReleaseBean.setAccount_id(AccountId);
                            mBaseReleaseBean.setStart_time(mDate_star);
                            mBaseReleaseBean.setEnd_time(mDate_end);
                            mBaseReleaseBean.setServer_mins(mDuration_Code);
                            mBaseReleaseBean.setServer_sex(mSex);
                            // mAddress is the default street name from onCreateView, or
                            // the address picked through refreshAddress.
                            mBaseReleaseBean.setServer_address(mAddress);
                            mBaseReleaseBean.setAge_section(mAge_Code);
                            mBaseReleaseBean.setServer_desc(mAppointDesc.getText().toString());
                            // Counts and money are sent as decimal strings, for example mPeople 3
                            // becomes "3".
                            mBaseReleaseBean.setRequire_num(String.valueOf(mPeople));
                            mBaseReleaseBean.setReward_money(String.valueOf(mSum));
                            mBaseReleaseBean.setServer_money(String.valueOf(mTotal));
                            // The commission is truncated, not rounded: a gear value of 12.8 is
                            // sent as "12".
                            mBaseReleaseBean.setCommission_money(String.valueOf((new Double(mGear)).intValue()));
                            // Coordinates come from the application object, not from the chosen
                            // address.
                            mBaseReleaseBean.setLng(String.valueOf(mApp.getAppLongitude()));
                            mBaseReleaseBean.setLat(String.valueOf(mApp.getAppLatitude()));
                            mBaseReleaseBean.setDevice_type(StaticCode.PARAMETER_DEFAULT_DEVICE_TYPE);
                            mBaseReleaseBean.setPay_type(mPay); //支付类型 1余额，2支付宝，3微信

                            // Only onSuccess acts; errors, cancellation and finish are ignored, so
                            // a failed request shows nothing.
                            AppApi.release(mBaseReleaseBean, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    org.json.JSONObject object = null;
                                    try {
                                        // The reply is read with org.json; return_code "1" means
                                        // the release was accepted, and anything else shows the
                                        // server's return_info.
                                        object = new org.json.JSONObject(result);
                                        //请求成功
                                        if (object.getString("return_code").equals("1")) {
                                            org.json.JSONObject return_data = object.getJSONObject("return_data");
                                            if (mPay.equals("2")) {//支付宝
                                                // This handler receives the payment result as a map
                                                // in msg.obj and turns it into PayResult; on success
                                                // it also closes the hosting activity.
                                                Handler alipayHandler = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                                        String resultInfo = payResult.getResult();
                                                        String resultStatus = payResult.getResultStatus();
                                                        // 判断resultStatus 为9000则代表支付成功
                                                        if (TextUtils.equals(resultStatus, "9000")) {
                                                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                                                            getActivity().finish();
                                                        } else {
                                                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                };
                                                // The order number, description, goods name and
                                                // price all come from return_data of the release
                                                // reply.
                                                PayDemoActivity.payV2(getActivity(), alipayHandler,
                                                        return_data.getString("out_trade_no"),
                                                        return_data.getString("desc"),
                                                        return_data.getString("goods_name"),
                                                        return_data.getString("goods_price"));
                                            } else if (mPay.equals("1")) {
                                                // Balance payment needs no further step, so only a
                                                // toast is shown.
                                                Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                                            } else if (mPay.equals("3")) {//微信
                                                // WeChat payment is started with the prepay fields
                                                // from return_data, using the api registered in
                                                // onCreate.
                                                PayDemoActivity.WXPay(api,
                                                        return_data.getString("prepayid"),
                                                        return_data.getString("package"),
                                                        return_data.getString("noncestr"),
                                                        return_data.getString("timestamp"),
                                                        return_data.getString("sign")
                                                );
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), object.getString("return_info"), Toast.LENGTH_SHORT).show();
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
                    }
                }

                break;
            case R.id.rv_release_star:

                // A fresh start picker is built on every tap so its date range starts from the
                // current time.
                mDialogAll = null;
                mDialogAll = getTimeDialogBuilder()
                        .setCallBack(startListener)
                        .build();
                mDialogAll.show(getChildFragmentManager(), "all");
                break;
            case R.id.rv_release_end:
                // The end picker is also rebuilt each time, with its one-day minimum taken from
                // the current time.
                mDialogAll = null;
                mDialogAll = getTimeDialogBuilder2()
                        .setCallBack(endListener)
                        .build();
                mDialogAll.show(getChildFragmentManager(), "all");
                break;
            // The dialog is built from smBeanList; makeData drops it, so one opened before the
            // server data arrives is rebuilt with the data.
            case R.id.rv_release_duration:
                if (mDialogDurationFragment == null) {
                    List<String> smList = new ArrayList<>();
                    if (smBeanList != null && smBeanList.size() > 0) {
                        for (SmlstBean smlstBean : smBeanList) {
                            smList.add(smlstBean.getName());
                        }
                    }
                    mDialogDurationFragment = DialogStringFragment.newInstance(smList);
                    mDialogDurationFragment.setOnDurationSetListener(new DialogStringFragment.OnDurationSetListener() {
                        @Override
                        public void onDurationSet(String duration) {
                            // The dialog reports a 1-based position as text, so it is decremented
                            // to index smBeanList: "2" becomes index 1, whose name is shown and
                            // whose code goes into mDuration_Code.
                            int i = Integer.parseInt(duration);
                            i--;
                            if (i >= smBeanList.size()) {
                            }
                            // The position is stored on the dialog so it reopens on the same
                            // choice.
                            mDialogDurationFragment.setPosition(i);
                            mAppointDuration.setText(smBeanList.get(i).getName());
                            mDuration_Code = String.valueOf(smBeanList.get(i).getCode());

                        }
                    });

                }
                mDialogDurationFragment.show(getChildFragmentManager(), DialogStringFragment.TAG);
                break;
            case R.id.rv_release_address:
                // The fragment registers itself through a static setter, then opens the address
                // screen; the choice comes back through refreshAddress.
                AddressListFragment.setRefreshAddressInterface(this);
                UIHelper.showSelectAddress(getActivity());
                break;
            case R.id.rv_release_sex:
                if (mDialogSexFragment == null) {
                    List<String> sexList = new ArrayList<>();
                    sexList.add("男");
                    sexList.add("女");
                    mDialogSexFragment = DialogSexFragment.newInstance(sexList);
                    mDialogSexFragment.setOnSexSetListener(new DialogSexFragment.OnSexSetListener() {
                        @Override
                        public void onSexSet(String sex) {
                            // Same 1-based mapping: "1" gives index 0, shown as 男 and stored as
                            // mSex "1"; any other value gives 女 and "2".
                            int i = Integer.parseInt(sex);
                            i--;
                            mDialogSexFragment.setPosition(i);
                            if (i == 0) {
                                mAppointSex.setText("男");
                                mSex = "1";

                            } else {
                                mAppointSex.setText("女");
                                mSex = "2";
                            }
                        }
                    });
                }
                mDialogSexFragment.show(getChildFragmentManager(), DialogSexFragment.TAG);
                break;
            case R.id.rv_release_age:
                // Built from asBeanList, the same way as the duration dialog.
                if (mDialogAgeFragment == null) {
                    List<String> asList = new ArrayList<>();
                    if (asBeanList != null && asBeanList.size() > 0) {
                        for (AslstBean aslstBean : asBeanList) {
                            asList.add(aslstBean.getName());
                        }
                    }
                    mDialogAgeFragment = DialogAgeFragment.newInstance(asList);
                    mDialogAgeFragment.setOnAgeSetListener(new DialogAgeFragment.OnAgeSetListener() {
                        @Override
                        public void onAgeSet(String age) {
                            // "1" selects asBeanList index 0; the chosen code is kept in mAge_Code
                            // for submission.
                            int i = Integer.parseInt(age);
                            i--;
                            if (i > asBeanList.size()) {
                            }
                            mDialogAgeFragment.setPosition(i);
                            mAppointAge.setText(asBeanList.get(i).getName());
                            mAge_Code = String.valueOf(asBeanList.get(i).getCode());
                        }
                    });
                }
                mDialogAgeFragment.show(getChildFragmentManager(), DialogAgeFragment.TAG);
                break;
            case R.id.rv_release_people:
                // Re-reads the typed head count on a row tap; text that is not an integer makes
                // Integer.valueOf throw NumberFormatException.
                if (!mAppointPeople.getText().toString().equals("")) {
                    mPeople = Integer.valueOf(mAppointPeople.getText().toString());
                    setSumToltal();
                }
                break;
            case R.id.rv_release_sum:
                // Same as the people row, for the unit price.
                if (!mAppointSum.getText().toString().equals("")) {
                    mSum = Integer.valueOf(mAppointSum.getText().toString());
                    setSumToltal();
                }
                break;
            case R.id.rv_ali_pay:
            case R.id.ck_ali_pay:
                mAppointMZK.setChecked(false, false);
                mAppointWX.setChecked(false, false);
                mAppointZFB.setChecked(true, true);
                mPay = "2";
                break;
            case R.id.ck_is_agree:
                // The box and isAgree are toggled together so the submit check sees the state
                // shown on screen.
                if (mAppointXX.isChecked()) {
                    isAgree = false;
                    mAppointXX.setChecked(false, false);

                } else {
                    isAgree = true;
                    mAppointXX.setChecked(true, true);
                }

                break;
            case R.id.tv_is_agree:
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // Opens the web page screen with type 3 for the agreement text.
                intent.putExtra(WebviewActivity.type, 3);
                startActivity(intent);


                break;
        }
    }

    /**
     * 转换日期格式的方法，转换当前传递过来的long值
     *
     * @param time
     * @return
     */
    public String getDateToString(long time) {
        // Only year, month and day are kept, so two picks on the same day give the same string;
        // this is the format sent as start_time and end_time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Each edit re-reads both fields; the total is recomputed only when both are non-empty.
     * Clearing a field leaves its last parsed value in mSum or mPeople.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!mAppointSum.getText().toString().equals("")) {
                // Non-integer text makes Integer.valueOf throw here as well.
                mSum = Integer.valueOf(mAppointSum.getText().toString());

            }
            if (!mAppointPeople.getText().toString().equals("")) {
                mPeople = Integer.valueOf(mAppointPeople.getText().toString());
            }
            if (!mAppointSum.getText().toString().equals("") && !mAppointPeople.getText().toString().equals("")) {
                setSumToltal();
            }

        }
    };

    @Override
    public void refreshAddress(String address) {
        // Called by the address list after a pick; the new value replaces the default street name
        // and is what submission sends.
        mAddress = address;
        mAppointAddress.setText(address);
    }

    @Override
    public void onSexSet(String sex) {
        // Takes the label itself rather than a position; only 男 maps to "1", and every other
        // label, empty included, maps to "2".
        mAppointSex.setText(sex);
        if ("男".equals(sex)) {
            mSex = "1";
        }
        else {
            mSex = "2";
        }
    }

    private void setSumToltal() {
        // Integer multiplication: a unit price of 50 with 3 people gives mTotal 150.
        mTotal = mSum * mPeople;
        // The total is already an int, so wrapping it in Double and truncating leaves it
        // unchanged.
        mAppointTotal.setText("总价：" + String.valueOf((new Double(mTotal).intValue()))
                + getResources().getString(R.string.yuan));


        // Tiers are scanned in list order with inclusive bounds, and each match overwrites the
        // last, so the final matching tier wins. With tiers 0–100 and 100–500 a total of 100 takes
        // the second tier's commission; a total outside every tier leaves mGear and its label as
        // they were.
        if (mMgbeanList != null && mMgbeanList.size() >= 1) {
            for (Mgbean mgbean : mMgbeanList) {

                if (mTotal >= mgbean.getLower_money() && mTotal <= mgbean.getUpper_money()) {
                    mGear = mgbean.getGear_money();
                    mAppointGear.setText("佣金：" + String.valueOf((new Double(mgbean.getGear_money()).intValue()))
                            + getResources().getString(R.string.yuan));
                }

            }
        }
    }
}
