/*
 * Pull-to-refresh list of published orders, built on BaseRecycleViewFragment. Each request goes
 * through AppApi.getRelease_List with the app's current longitude and latitude, the page, a limit
 * of 8 and the current sort code. mHandler parses the "return_data" JSON, and makeData copies each
 * "_publst" entry into a PublstBean and replaces the adapter's contents. onResume reloads the list
 * and re-reads the stored account id, which decides whether tapping a row opens the order detail
 * or the login page. GrabOrderFragment changes the sort through queryHomeListInfo.
 */
package com.ly.mzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.StaticCode;
import com.ly.mzk.activity.GrapOrderDetailActivity;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.GrabOrderListAdapter;
import com.ly.mzk.bean.PublstBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.base.BaseRecycleViewFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;
import com.ly.mzk.view.EmptyLayoutView;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderListFragment extends BaseRecycleViewFragment {
    private LoadApplication mApp;
    private PublstBean publstBean;
    private GrapOrderDetailFragment mFragment;
    private UserInfoBean userInfoBean;
    private String mAddress;
    private List<PublstBean> mPuBeanList;
    /**
     * Sort code sent with every request; it stays "11" until queryHomeListInfo stores another, and
     * sendRequestData reuses it.
     */
    private String mSortType = "11";
    /**
     * Empty while onResume finds no "sp_user_data". While it is empty, clicking an item opens
     * the login page instead of the detail page.
     */
    private String AccountId = "";
    /**
     * Page size passed to AppApi with each request.
     */
    private int mLimit = 8;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (LoadApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Starts with no data; rows arrive only through makeData.
        return new GrabOrderListAdapter(getActivity(), null, false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return PublstBean.class;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has lost its activity, and the steps below
            // call getActivity, so such replies are dropped.
            if (getActivity() == null) return;
            Bundle data = msg.getData();
            int code = data.getInt("return_code");
            if (code == StaticCode.SUCCESS_REQUEST) {
                mEmptyLayoutView.setShowType(EmptyLayoutView.HIDE_LAYOUT);
                String getreleaselistData = data.getString("return_data");
                com.alibaba.fastjson.JSONObject getReleaselistBean = JSON.parseObject(getreleaselistData);
                // The refresh indicator is stopped on both success and failure, so a
                // pull-to-refresh does not stay spinning after an error.
                mPtrFrame.refreshComplete();
                makeData(getReleaselistBean);
            } else {
                mPtrFrame.refreshComplete();
                ToastUtils.toastError(code, data, getActivity());
            }
        }
    };

    /**
     * Builds a new mPuBeanList from "_publst", then clears the adapter and adds that list, so each
     * reply replaces the rows instead of appending. A null bean leaves both the list and the
     * adapter untouched. A missing or empty array yields an empty list and so clears the adapter.
     */
    private void makeData(JSONObject bean) {
        if (bean != null) {
            LoadApplication loadApplication = (LoadApplication) getActivity().getApplication();
            mAddress = loadApplication.getStreetName();
            JSONArray publst = bean.getJSONArray("_publst");
            mPuBeanList = new ArrayList<>();
            if (publst != null && publst.size() > 0) {
                for (int i = 0; i < publst.size(); i++) {
                    // Each element is converted back to a string and parsed again to get a
                    // JSONObject to read fields from.
                    String pbStr = publst.get(i).toString();
                    com.alibaba.fastjson.JSONObject jsOb = JSON.parseObject(pbStr);
                    // A new bean is created for each element; the publstBean field ends up holding
                    // the last one.
                    publstBean = new PublstBean();
                    publstBean.setAccount_id(jsOb.getInteger("account_id"));
                    publstBean.setAccount_grade(jsOb.getInteger("account_grade"));
                    publstBean.setSex(jsOb.getInteger("sex"));
                    publstBean.setIs_realname_auth(jsOb.getInteger("is_realname_auth"));
                    publstBean.setIs_hide(jsOb.getInteger("is_hide"));
                    publstBean.setStart_time(jsOb.getString("start_time"));
                    publstBean.setEnd_time(jsOb.getString("end_time"));
                    publstBean.setServer_address(jsOb.getString("server_address"));
                    publstBean.setServer_mins(jsOb.getInteger("server_mins"));
                    publstBean.setServer_sex(jsOb.getInteger("server_sex"));
                    publstBean.setAge_section(jsOb.getInteger("age_section"));
                    publstBean.setRequire_num(jsOb.getInteger("require_num"));
                    // The reward and server amounts are read as doubles, while commission_money is
                    // read as an integer.
                    publstBean.setReward_money(jsOb.getDouble("reward_money"));
                    publstBean.setServer_money(jsOb.getDouble("server_money"));
                    publstBean.setCommission_money(jsOb.getInteger("commission_money"));
                    publstBean.setServer_desc(jsOb.getString("server_desc"));
                    publstBean.setEnroll_num(jsOb.getInteger("enroll_num"));
                    publstBean.setState(jsOb.getString("state"));
                    publstBean.setDistance(jsOb.getString("distance"));
                    publstBean.setMain_id(jsOb.getString("main_id"));
                    publstBean.setPic_url(jsOb.getString("pic_url"));
                    publstBean.setNickname(jsOb.getString("nickname"));
                    mPuBeanList.add(publstBean);
                }
            }
            mGuideAdapter.clearData();
            mGuideAdapter.addData(mPuBeanList);
        }
    }

    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);
        // Positions index mPuBeanList, which matches the adapter because makeData fills both from
        // the same list. An empty AccountId sends the user to login instead.
        if (!AccountId.equals("")&&!AccountId.equals(null)) {
            Intent intent = new Intent(getActivity(), GrapOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("main_id", mPuBeanList.get(position).getMain_id());
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }else{
            UIHelper.showLoginPage(getActivity());
        }

    }

    @Override
    protected void sendRequestData() {
        queryHomeListInfo(mSortType);
    }

    /**
     * The code is stored before the request, so later reloads through sendRequestData keep it. The
     * page number mPage comes from the base class.
     */
    public void queryHomeListInfo(String sortType) {
        mSortType = sortType;
        String Longitude = String.valueOf(mApp.getAppLongitude());
        String Latitude = String.valueOf(mApp.getAppLatitude());
        AppApi.getRelease_List(mPage, mLimit, Longitude, Latitude, mSortType, mHandler, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same request as queryHomeListInfo, made on every resume, so the list reloads when
        // the user returns from the detail or login page.
        String Longitude = String.valueOf(mApp.getAppLongitude());
        String Latitude = String.valueOf(mApp.getAppLatitude());
        AppApi.getRelease_List(mPage, mLimit, Longitude, Latitude, mSortType, mHandler, 0);
        // Re-read on each resume, so a login or logout elsewhere changes the click behaviour once
        // this screen is shown again.
        if(SPUtils.contains(getActivity(),"sp_user_data")){
            String jsonData = (String) SPUtils.get(getActivity(),"sp_user_data","");
            userInfoBean = JSON.parseObject(jsonData,UserInfoBean.class);
            AccountId = userInfoBean.getAccount_id();
        } else {
            AccountId = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
