/*
 * Drives a form for posting a paid service request, from loading the server's option lists to
 * submitting the order and starting payment. onCreateView inflates the layout once and calls
 * AppApi.getRelease with mHandler. The handler's TEG_GET_RELEASE branch passes the parsed reply to
 * makeData, which fills the duration, age and commission-band lists that the pickers and the total
 * calculation read. Each pick stores a code or value in a field (mDuration_Code, mAge_Code, mSex,
 * mPay, mDate_star, mDate_end, mAddress), and the typed reward and headcount update mTotal and
 * mGear. The submit tap needs a logged-in AccountId (loaded in onResume), non-empty form text and
 * the agreement box. It then sends a BaseReleaseBean through AppApi.release and branches on mPay
 * into one of three payment paths.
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
 * 用户端-发布
 */
public class UserReleaseFragment extends Fragment implements View.OnClickListener,
        AddressListFragment.IRefreshAddressAfterSelect,
        DialogSexFragment.OnSexSetListener {

    /**
     * Duration options from "_smlist"; the duration dialog reports a 1-based position, so position
     * n selects index n-1 here.
     */
    private List<SmlstBean> smBeanList;
    /**
     * Age-range options from "_aslist", indexed the same way by the age dialog's 1-based position.
     */
    private List<AslstBean> asBeanList;

    /**
     * Commission bands from "_mgslist"; setSumToltal picks the band whose inclusive lower/upper
     * range contains mTotal.
     */
    private List<Mgbean> mMgbeanList;
    private View mRootView;
    /**
     * Replaced on every date tap, so the picker's min and max are recomputed from the current
     * clock each time.
     */
    private TimePickerDialog mDialogAll;

    private TextView mAppointTime_star;//开始时间
    private TextView mAppointTime_end;//结束时间

    private TextView mAppointDuration;//服务时长
    private TextView mAppointAge;//服务年龄段
    private TextView mAppointSex;//性别
    private TextView mAppointTotal;//服务总价
    private TextView mAppointAddress;//定位地址
    private TextView mAppointPeople;//需求人数
    private TextView mAppointSum;//悬赏价
    private TextView mAppointGear;//佣金价
    private EditText mAppointDesc;//服务描述

    private SmoothCheckBox mAppointMZK;//魅赞客支付
    private SmoothCheckBox mAppointWX;//微信支付
    private SmoothCheckBox mAppointZFB;//支付宝支付

    private SmoothCheckBox mAppointXX;//服务协议

    private TextView mAppointTVXX;//服务协议文本



    /**
     * Tag sent with the request and read back from the message's "tag" entry, so one handler can
     * route both replies.
     */
    private static final int TEG_GET_RELEASE = 0;
    private static final int TEG_RELEASE = 1;
    private static final String EMPTY = "0";

    /**
     * Reward per person and headcount, both starting at 1 and overwritten from the typed fields;
     * their product is mTotal.
     */
    private int mSum = 1;
    private int mPeople = 1;

    /**
     * Mirrors the agreement checkbox; the submit path refuses to send while this is false.
     */
    private boolean isAgree = false;

    private DialogSexFragment mDialogSexFragment;
    private DialogAgeFragment mDialogAgeFragment;


    private String mAge;
    private String mAge_Code;
    private String mDuration;
    private String mDuration_Code;

    /**
     * Scratch values overwritten for each band row in makeData; after a parse they hold the last
     * row's numbers.
     */
    private double lower_money = 0;
    private double upper_money = 0;
    private double gear_money = 0;
    int id = 0;

    private DialogStringFragment mDialogDurationFragment;

    /**
     * Commission of the band that last matched mTotal. It stays at its previous value (0 at first)
     * when no band matches, and is sent truncated to an int.
     */
    private double mGear;
    private String mTitle;

    private DialogPeopleFragment mDialogPeopleFragment;
    private DialogSumFragment mDialogSumFragment;

    /**
     * Reward times headcount, sent as server_money.
     */
    private int mTotal =1;

    /**
     * Scratch code/name pairs reused for every row while parsing the duration and age lists.
     */
    int smcode;
    String smname;
    int ascode;
    String asname;

    private int mPosition = 0;

    //包装实体类
    private UserInfoBean userInfoBean;
    /**
     * Empty until onResume finds stored user data; the submit tap treats an empty value as logged
     * out and opens the login page.
     */
    private String AccountId = "";

    /**
     * Dates as "yyyy-MM-dd" strings from getDateToString; these strings, not the TextViews, are
     * submitted.
     */
    private String mDate_star;
    private String mDate_end;
    /**
     * Sex code sent to the server: "1" for 男 and "2" for 女, matching both sex pick paths.
     */
    private String mSex = "2";
    private String mAddress;

    /**
     * Payment type: "1" for the MZK box, "2" for the ZFB box, "3" for the WX box. It defaults to
     * "1" because onCreateView pre-checks the MZK box.
     */
    private String mPay = "1";

    /**
     * Picked dates in epoch milliseconds; 0 means not picked yet, which the two date listeners use
     * to enforce start before end.
     */
    private long mMillSecStart = 0;
    private long mMillSecEnd = 0;

    private LoadApplication mApp;

    /**
     * One day is 86,400,000 ms. The 24L makes only the last multiplication long, which is enough
     * here.
     */
    private static final long ONE_DAY =  1000 * 60 * 60 * 24L;
    /**
     * One year is 31,536,000,000 ms, which is above Integer.MAX_VALUE. That is why the first
     * factor is 1000L, so every multiplication is done in long.
     */
    private static final long ONE_YEAR = 1000L * 60 * 60 * 24 * 365;
    /**
     * WeChat SDK handle, created and registered in onCreate and used only for the pay type "3"
     * path.
     */
    IWXAPI api;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the fragment and
     * runs the replies there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the fragment is detached; without an activity, getResources
            // and the toasts below would fail.
            if (getActivity() == null) return;
            Bundle data = msg.getData();
            int code = data.getInt("return_code");
            int tag = data.getInt("tag");
            // Any other return_code, for either tag, is passed to ToastUtils together with the
            // whole reply bundle.
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TEG_GET_RELEASE:
                        String getreleaseData = data.getString("return_data");
                        // The reply payload is a JSON string; makeData receives a fastjson object
                        // and reads three arrays from it.
                        JSONObject getReleaseBean = JSON.parseObject(getreleaseData);
                        makeData(getReleaseBean);

                        break;
                    case TEG_RELEASE:
                        // Clears the visible form and the agreement flag so the next post needs
                        // consent again; stored codes, dates and numbers keep their values.
                        Toast.makeText(getActivity(), getResources().getString(R.string.release_success), Toast.LENGTH_LONG).show();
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
                        mAppointXX.setChecked(false,false);
                        isAgree = false;
                        break;
                }
            } else {
                //错误回调做的事情
                ToastUtils.toastError(code, data, getActivity());
            }
        }
    };

    /**
     * Rebuilds all three option lists from the server reply; a missing array produces an empty
     * list, and a null reply leaves the old lists in place. Each element is turned back into text
     * and reparsed, so a row can be an object or a JSON string. Each "code", "id" and money value
     * must be present, because the boxed results are unboxed into primitives.
     */
    private void makeData(JSONObject bean) {
        if (bean != null) {
            JSONArray mglst = bean.getJSONArray("_mgslist");
            JSONArray smlst = bean.getJSONArray("_smlist");
            JSONArray aslst = bean.getJSONArray("_aslist");

            smBeanList = new ArrayList<>();
            if (smlst != null) {
                if (smlst.size()>0){
                for (int i = 0 ;i<smlst.size();i++){
                    String smStr = smlst.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(smStr);
                    smcode = jsOb.getInteger("code");
                    smname = jsOb.getString("name");
                    smBeanList.add(new SmlstBean(smcode,smname));
                }
                }
            }

            asBeanList = new ArrayList<>();
            // The null check sits in the loop condition, so a missing "_aslist" ends the loop at
            // once and leaves asBeanList empty.
            for (int i = 0 ;aslst != null && i<aslst.size();i++){
                if (aslst != null) {
                    if (aslst.size()>0){
                    String asStr = aslst.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(asStr);
                    ascode = jsOb.getInteger("code");
                    asname = jsOb.getString("name");
                    asBeanList.add(new AslstBean(ascode,asname));
                }
                }
            }

            mMgbeanList = new ArrayList<>();
            if (mglst != null) {
                if (mglst.size()>0){
                for (int i = 0 ;i<mglst.size();i++){
                    String mgStr = mglst.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(mgStr);
                    lower_money = jsOb.getDouble("lower_money");
                    upper_money = jsOb.getDouble("upper_money");
                    gear_money = jsOb.getDouble("gear_money");
                    id = jsOb.getInteger("id");
                    mMgbeanList.add(new Mgbean(lower_money,upper_money,gear_money,id));
                }
            }
            }
            // The age and duration dialogs hold the name lists they were built with; dropping them
            // makes the next tap rebuild them from the new lists.
            mDialogDurationFragment = null;
            mDialogAgeFragment = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the longitude and latitude sent on submit.
        mApp = (LoadApplication) getActivity().getApplication();
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        // Registration happens once per fragment creation, before the WX pay path can use api.
        api.registerApp(AppRegister.APP_ID);
    }

    /**
     * Runs on every resume, so a login finished on another screen is picked up when the user
     * returns; without stored data, AccountId keeps its previous value.
     */
    @Override
    public void onResume() {
        super.onResume();

        //进行登录状态判断处理
        if (SPUtils.contains(getActivity(), "sp_user_data")) {
            String jsonData = (String) SPUtils.get(getActivity(), "sp_user_data", "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            AccountId = userInfoBean.getAccount_id();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and cached, so views, listeners and entered values
        // survive repeated onCreateView calls; the option request is sent only on that first
        // inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_user_release, container, false);
            // The reply arrives later through mHandler with tag TEG_GET_RELEASE; until then the
            // option lists are null and the dialogs open with empty lists.
            AppApi.getRelease(mHandler, TEG_GET_RELEASE);

            //注册点击事件
            mRootView.findViewById(R.id.rv_release_star).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_end).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_duration).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_address).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_people).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_sex).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_age).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_release_sum).setOnClickListener(this);
            mRootView.findViewById(R.id.tv_release_ok).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_mzk_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_weixin_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.rv_ali_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_mzk_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_weixin_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_ali_pay).setOnClickListener(this);
            mRootView.findViewById(R.id.ck_is_agree).setOnClickListener(this);
            mRootView.findViewById(R.id.tv_is_agree).setOnClickListener(this);

            mAppointTime_star = (TextView) mRootView.findViewById(R.id.tv_release_star);
            mAppointTime_end = (TextView) mRootView.findViewById(R.id.tv_release_end);
            mAppointDuration = (TextView) mRootView.findViewById(R.id.tv_release_duration);

            LoadApplication loadApplication = (LoadApplication) getActivity().getApplication();
            // mAddress, which is what gets submitted, starts as the application's street name.
            mAddress = loadApplication.getStreetName();
            mAppointAddress = (TextView) mRootView.findViewById(R.id.tv_release_address);
            mAppointAddress.setText(mAddress);

            // Headcount and reward are typed fields sharing one watcher, so editing either
            // recomputes the total once both hold text.
            mAppointPeople = (EditText) mRootView.findViewById(R.id.tv_release_people);
            mAppointPeople.addTextChangedListener(watcher);
            mAppointSex = (TextView) mRootView.findViewById(R.id.tv_release_sex);
            mAppointAge = (TextView) mRootView.findViewById(R.id.tv_release_age);
            mAppointSum = (EditText) mRootView.findViewById(R.id.tv_release_sum);
            mAppointSum.addTextChangedListener(watcher);

            mAppointMZK = (SmoothCheckBox) mRootView.findViewById(R.id.ck_mzk_pay);
            mAppointWX = (SmoothCheckBox) mRootView.findViewById(R.id.ck_weixin_pay);
            mAppointZFB = (SmoothCheckBox) mRootView.findViewById(R.id.ck_ali_pay);
            // Matches the default mPay of "1", so the form opens with MZK payment selected.
            mAppointMZK.setChecked(true);

            mAppointXX = (SmoothCheckBox) mRootView.findViewById(R.id.ck_is_agree);
            mAppointTVXX = (TextView) mRootView.findViewById(R.id.tv_is_agree);

            mAppointGear = (TextView) mRootView.findViewById(R.id.tv_release_gear);
            mAppointTotal = (TextView) mRootView.findViewById(R.id.tv_release_total);

            mAppointDesc = (EditText) mRootView.findViewById(R.id.et_release_desc);
        }
        // A View can have only one parent. The cached root must leave its old container before the
        // framework adds it to the new one, or that add throws.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Start-date picker limited to day precision, from now to now plus ONE_YEAR; the null callback
     * is replaced by the caller before build.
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
     * End-date picker whose earliest day is tomorrow: with now at t, the minimum is t + 86,400,000
     * ms and the maximum is t + 31,536,000,000 ms.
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

    /**
     * Routes every registered tap; a row and its checkbox often share a case so both targets act
     * the same.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_is_agree:
                // Opens the agreement text in WebviewActivity, selected by type 3.
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra(WebviewActivity.type, 3);
                startActivity(intent);

                break;
            case R.id.ck_is_agree:
                // Flips the box and isAgree together so the submit check always matches what the
                // user sees.
                if (mAppointXX.isChecked()){
                    isAgree=false;
                    mAppointXX.setChecked(false,false);
                }else {
                    isAgree=true;
                    mAppointXX.setChecked(true,true);
                }
                break;
            case R.id.rv_mzk_pay:
            case R.id.ck_mzk_pay:
                // Each payment case checks exactly one of the three boxes and sets mPay to the
                // matching code, keeping the boxes mutually exclusive.
                mAppointMZK.setChecked(true,true);
                mAppointWX.setChecked(false,false);
                mAppointZFB.setChecked(false,false);
                mPay = "1";
                break;
            case R.id.rv_weixin_pay:
             case R.id.ck_weixin_pay:
                 mAppointMZK.setChecked(false,false);
                 mAppointWX.setChecked(true,true);
                 mAppointZFB.setChecked(false,false);
                 mPay = "3";
                break;
            case R.id.rv_ali_pay:
            case R.id.ck_ali_pay:
                mAppointMZK.setChecked(false,false);
                mAppointWX.setChecked(false,false);
                mAppointZFB.setChecked(true,true);
                mPay = "2";
                break;
            case R.id.rv_release_sum:
                // Tapping the row re-reads the typed number and refreshes the total immediately;
                // an empty field leaves mSum as it was.
                if (!mAppointSum.getText().toString().equals("")) {
                    mSum = Integer.valueOf(mAppointSum.getText().toString());
                    setSumToltal();
                }
                break;
            case R.id.rv_release_people:
                if (!mAppointPeople.getText().toString().equals("")) {
                    mPeople = Integer.valueOf(mAppointPeople.getText().toString());
                    setSumToltal();
                }
                break;
            // The name list is captured when the dialog is created; makeData drops the dialog, so
            // the next tap rebuilds it from the new asBeanList.
            case R.id.rv_release_age:
                // The name list is captured when the dialog is created; makeData drops the
                // dialog, so the next tap rebuilds it from the new asBeanList.
                if (mDialogAgeFragment == null) {

                    List<String> asList = new ArrayList<>();
                    if (asBeanList != null) {
                        if (asBeanList.size()>0){
                            for (AslstBean aslstBean : asBeanList) {
                                asList.add(aslstBean.getName());
                            }
                        }
                    }

                    mDialogAgeFragment = DialogAgeFragment.newInstance(asList);
                    mDialogAgeFragment.setOnAgeSetListener(new DialogAgeFragment.OnAgeSetListener() {
                        @Override
                        public void onAgeSet(String ageTemp) {

                            // The dialog reports a 1-based position as text, e.g. "3" selects
                            // asBeanList index 2.
                            int i = ((Integer.parseInt(ageTemp)) - 1);
                            if (i > asBeanList.size()) {
                            }
                            // Storing the index lets the dialog open on the same entry next time.
                            mDialogAgeFragment.setPosition(i);
                            mAppointAge.setText(asBeanList.get(i).getName());
                            // The server gets the option's code, not its displayed name.
                            mAge_Code = asBeanList.get(i).getCode()+"";
                        }
                    });
                }
                mDialogAgeFragment.show(getChildFragmentManager(), DialogAgeFragment.TAG);
                break;
            case R.id.rv_release_sex:
                // Built once with a fixed two-entry list: position "1" maps to 男 and code "1", any
                // other position to 女 and code "2".
                if (mDialogSexFragment == null) {
                    List<String> sexList = new ArrayList<>();
                    sexList.add("男");
                    sexList.add("女");
                    mDialogSexFragment = DialogSexFragment.newInstance(sexList);
                    mDialogSexFragment.setOnSexSetListener(new DialogSexFragment.OnSexSetListener() {
                        @Override
                        public void onSexSet(String sexTemp) {
                            int i = (Integer.parseInt(sexTemp) - 1);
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
            case R.id.rv_release_address:
                // The result arrives later through refreshAddress on this fragment, so the
                // callback is registered before the address screen opens.
                AddressListFragment.setRefreshAddressInterface(this);
                UIHelper.showSelectAddress(getActivity());
                break;
            case R.id.rv_release_duration:
                // Same lazy pattern as the age dialog. The 1-based position maps to
                // smBeanList, and mDuration_Code is what is submitted.
                if (mDialogDurationFragment == null) {
                    List<String> smList = new ArrayList<>();
                    if (smBeanList != null) {
                        if (smBeanList.size()>0){
                        for (SmlstBean smlstBean : smBeanList) {
                            smList.add(smlstBean.getName());
                        }
                        }
                    }
                    mDialogDurationFragment = DialogStringFragment.newInstance(smList);
                    mDialogDurationFragment.setOnDurationSetListener(new DialogStringFragment.OnDurationSetListener() {
                        @Override
                        public void onDurationSet(String durationTemp) {

                            int i = ((Integer.parseInt(durationTemp)) - 1);
                            if (i >= smBeanList.size()) {
                            }
                            mDialogDurationFragment.setPosition(i);
                            mAppointDuration.setText(smBeanList.get(i).getName());
                            mDuration_Code = smBeanList.get(i).getCode()+"";

                        }
                    });
                }
                mDialogDurationFragment.show(getChildFragmentManager(), DialogStringFragment.TAG);
                break;
            case R.id.rv_release_end:
                // A new dialog is built on each tap, so its date range is based on the current
                // time rather than on when the fragment was created.
                mDialogAll = null;
                mDialogAll = getTimeDialogBuilder2().setCallBack(endListener).build();
                mDialogAll.show(getChildFragmentManager(), "all");
                break;
            case R.id.rv_release_star:
                mDialogAll = null;
                mDialogAll = getTimeDialogBuilder().setCallBack(startListener).build();
                mDialogAll.show(getChildFragmentManager(), "all");
                break;
            case R.id.tv_release_ok:
                // Submitting needs a logged-in account; otherwise the login page opens and nothing
                // is sent.
                if (!AccountId.equals("") && !AccountId.equals(null)) {
                    // Checks the visible text of every field, so a value only counts as chosen
                    // once its TextView shows something.
                    if (mAppointTime_star.getText().toString().equals("")||
                            mAppointTime_end.getText().toString().equals("")||
                            mAppointDuration.getText().toString().equals("")||
                            mAppointAddress.getText().toString().equals("")||
                            mAppointSex.getText().toString().equals("")||
                            mAppointDesc.getText().toString().equals("")||
                            mAppointAge.getText().toString().equals("")||
                            mAppointPeople.getText().toString().equals("")||
                            mAppointTotal.getText().toString().equals("")||
                            mAppointSum.getText().toString().equals("")||
                            mAppointDesc.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "请完善信息", Toast.LENGTH_SHORT).show();
                    }else {
                        if (isAgree){
                            BaseReleaseBean mBaseReleaseBean = new BaseReleaseBean();
                            mBaseReleaseBean.setAccount_id(AccountId);

                            // The request is filled from stored fields (dates, codes, mAddress,
                            // mPeople, mSum, mTotal), not from the TextViews.
                            mBaseReleaseBean.setStart_time(mDate_star);
                            mBaseReleaseBean.setEnd_time(mDate_end);
                            mBaseReleaseBean.setServer_mins(mDuration_Code);
                            mBaseReleaseBean.setServer_sex(mSex);
                            mBaseReleaseBean.setServer_address(mAddress);
                            mBaseReleaseBean.setAge_section(mAge_Code);
                            mBaseReleaseBean.setServer_desc(mAppointDesc.getText().toString());
                            mBaseReleaseBean.setRequire_num(String.valueOf(mPeople));
                            mBaseReleaseBean.setReward_money(String.valueOf(mSum));
                            mBaseReleaseBean.setServer_money(String.valueOf(mTotal));
                            // Commission is truncated to whole units: an mGear of 12.5 is sent as
                            // "12".
                            mBaseReleaseBean.setCommission_money(String.valueOf(new Double(mGear).intValue()));
                            mBaseReleaseBean.setLng(String.valueOf(mApp.getAppLongitude()));
                            mBaseReleaseBean.setLat(String.valueOf(mApp.getAppLatitude()));
                            mBaseReleaseBean.setDevice_type(StaticCode.PARAMETER_DEFAULT_DEVICE_TYPE);
                            mBaseReleaseBean.setPay_type(mPay);

                            // The reply comes through this xUtils callback rather than mHandler,
                            // so the handler's TEG_RELEASE reset does not run after this request.
                            AppApi.release(mBaseReleaseBean,new Callback.CommonCallback<String>(){
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        org.json.JSONObject obj = new org.json.JSONObject(result);
                                        // A return_code of "1" means success; return_data then
                                        // holds the parameters the chosen payment path needs.
                                        if (obj.getString("return_code").equals("1")){
                                            obj = obj.getJSONObject("return_data");
                                            //支付宝支付
                                            if (mPay.equals("2")){
                                                // The ZFB path passes the server's order number,
                                                // description, goods name and price to payV2. Its
                                                // result comes back to this handler as a Map in
                                                // msg.obj.
                                                PayDemoActivity.payV2(getActivity(),new Handler(){
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                                        String resultStatus = payResult.getResultStatus();
                                                        // 判断resultStatus 为9000则代表支付成功
                                                        if (TextUtils.equals(resultStatus, "9000")) {
                                                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                                                            // A successful payment closes the hosting activity.
                                                            getActivity().finish();
                                                        } else {
                                                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                                                        }
                                                    }
                                                },obj.getString("out_trade_no"),obj.getString("desc"),obj.getString("goods_name"),obj.getString("goods_price"));

                                            }else if (mPay.equals("1")){
                                                // Type "1" needs no external payment step, so
                                                // success is reported straight away.
                                                Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                                            }else if (mPay.equals("3")){
                                                // The WX path forwards the server's signed prepay
                                                // fields to the SDK; this fragment shows no outcome
                                                // for it.
                                                PayDemoActivity.WXPay(api,obj.getString("prepayid"),obj.getString("package"),
                                                        obj.getString("noncestr"),obj.getString("timestamp"),obj.getString("sign"));
                                            }

                                        }else{
                                            // On failure the server's return_info text is shown as
                                            // the error.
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
                        } else {
                            Toast.makeText(getActivity(), "请先阅读佣金协议书", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    UIHelper.showLoginPage(getActivity());
                }
                break;
        }
    }

    /**
     * Accepts a start date unless an end is already set and the start is later; e.g. with end at
     * day 10, picking day 11 only shows a toast and keeps the old start.
     */
    private OnDateSetListener startListener = new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            if(mMillSecEnd!=0 && millseconds>mMillSecEnd){
                Toast.makeText(getContext(),"开始时间不能大于结束时间",Toast.LENGTH_LONG).show();
            }else {
                mMillSecStart = millseconds;
                mDate_star = getDateToString(millseconds);
                mAppointTime_star.setText(mDate_star);
            }
        }
    };

    private OnDateSetListener endListener = new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // Two checks, in order. An end earlier than the start is refused first. If no start
            // has been picked, mMillSecStart is 0, so any positive end passes the first check and
            // is then refused by the second.
            if(millseconds<mMillSecStart){
                Toast.makeText(getContext(),"结束时间不能小于开始时间",Toast.LENGTH_LONG).show();
            }else if(mMillSecStart<=0){
                Toast.makeText(getContext(),"请先选择开始时间",Toast.LENGTH_LONG).show();
            }else {
                mMillSecEnd = millseconds;
                mDate_end = getDateToString(millseconds);
                mAppointTime_end.setText(mDate_end);
            }

        }
    };

    /**
     * Formats epoch milliseconds as a "yyyy-MM-dd" date in the device's default time zone, using a
     * new formatter on each call.
     */
    public String getDateToString(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Shows the picked address and keeps it in mAddress, which is submitted.
     */
    @Override
    public void refreshAddress(String address) {
        mAddress = address;
        mAppointAddress.setText(address);

    }

    /**
     * Same mapping as the dialog listener: exactly "男" gives code "1", and any other text gives
     * "2".
     */
    @Override
    public void onSexSet(String sex) {
        mAppointSex.setText(sex);
        if ("男".equals(sex)) {
            mSex = "1";
        } else {
            mSex = "2";
        }

    }

    /**
     * Shared by the reward and headcount fields; each edit re-reads both fields rather than only
     * the one that changed.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field keeps its previous number, and the total is recomputed only when both
            // fields hold text; e.g. reward 50 and headcount 3 give 150.
            if (!mAppointSum.getText().toString().equals("")) {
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

    /**
     * Sets mTotal to reward times headcount and shows it, then scans every band with inclusive
     * bounds. With bands 0-100 paying 5 and 101-500 paying 20, a total of 150 sets mGear to 20.
     * The loop does not stop early, so a later overlapping band overrides an earlier one. With no
     * match, the commission and its text stay unchanged.
     */
    private void setSumToltal() {
        mTotal = mSum * mPeople;
        mAppointTotal.setText("总价：" + String.valueOf(new Double(mTotal).intValue()) + getResources().getString(R.string.yuan));
        if (mMgbeanList != null) {
            if (mMgbeanList.size()>=1){

                for (Mgbean mgbean : mMgbeanList) {
                    if (mTotal>= mgbean.getLower_money() && mTotal<= mgbean.getUpper_money()){
                        mGear = mgbean.getGear_money();
                        mAppointGear.setText("佣金：" + String.valueOf(new Double(mgbean.getGear_money()).intValue()) + getResources().getString(R.string.yuan));

                    }

                }
            }
        }

    }


}
