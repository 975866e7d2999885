/*
 * Shows the home list in a grid, relying on BaseGridViewFragment for paging and response handling
 * and supplying only the adapter, the bean class responses are parsed into, and the request to
 * send. Each request carries the stored account id, the current sort type, the current page and
 * the coordinates held on the LoadApplication object, which HomeMapFragment's location listener
 * writes. Tapping an item opens CZRDetailActivity when stored user data exists, and the login page
 * otherwise.
 */
package com.ly.mzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.activity.CZRDetailActivity;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.HomeGrideAdapter;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.bean.ZKListItemBean;
import com.ly.mzk.fragment.base.BaseGridViewFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页模块gridview条目展示
 */

public class HomeGridViewFragment extends BaseGridViewFragment {

    private LoadApplication mApp;
    /**
     * Initial sort type; queryHomeListInfo compares each new value against it to decide whether
     * paging restarts.
     */
    private String mSortType = "11";
    /**
     * The same list is handed to the adapter, and item clicks index it by position and cast each
     * entry to ZKListItemBean, so it must hold the parsed beans in display order.
     */
    List<Object> beanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (LoadApplication) getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter is built over beanList itself, so entries it holds are the ones
        // onRecycleItemClick reads back by position.
        return new HomeGrideAdapter(getActivity(), beanList, true);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return ZKListItemBean.class;
    }

    @Override
    protected void sendRequestData() {
        queryHomeListInfo(mSortType);
    }

    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);
        // Being logged in is judged only by whether the "sp_user_data" key exists in preferences.
        if (SPUtils.contains(getActivity(), "sp_user_data")) {
            Intent intent = new Intent(getActivity(), CZRDetailActivity.class);
            intent.putExtra("main_id", ((ZKListItemBean) beanList.get(position)).getMain_id());
            String data = (String) SPUtils.get(getActivity(), "sp_user_data", "");
            UserInfoBean userInfoBean = JSON.parseObject(data, UserInfoBean.class);
            intent.putExtra("account_id", userInfoBean.getAccount_id());
            intent.putExtra("nickname", ((ZKListItemBean) beanList.get(position)).getNickname());
            intent.putExtra("icon_url", ((ZKListItemBean) beanList.get(position)).getPic());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            UIHelper.showLoginPage(getActivity());
        }
    }

    /**
     * 查询首页列表信息
     */
    public void queryHomeListInfo(String sort_type) {
        //从SharedPreferences中读取用户数据
        String data = (String) SPUtils.get(getActivity(), "sp_user_data", "");
        UserInfoBean userInfoBean = JSON.parseObject(data, UserInfoBean.class);
        // A different sort type resets the page to 1 and clears the adapter so results of two
        // orderings never mix; the same sort type keeps mPage, which lets repeated calls continue
        // paging.
        if (!sort_type.equals(mSortType)) {
            mPage = 1;
            mGuideAdapter.clearData();
        }
        mSortType = sort_type;
        // Coordinates are whatever the application object holds at call time, so a request sent
        // before any location fix uses its stored defaults.
        String lng = String.valueOf(mApp.getAppLongitude());
        String lat = String.valueOf(mApp.getAppLatitude());
        // With no parsable stored user, the account id falls back to an empty string.
        AppApi.getHomeIndex(userInfoBean == null ? "" : userInfoBean.getAccount_id(), mSortType, mPage, lng, lat, getResponseHandler(), 0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
