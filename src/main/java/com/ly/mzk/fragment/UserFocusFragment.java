/*
 * Shows the users the signed-in account follows. On first view creation it reads the account id
 * from the stored login JSON, or keeps "0", and calls AppApi.follow. mHandler parses the "_fllist"
 * array of a successful reply into FollowBaseBean items held in mFollowBaseBeen. sendRequestData
 * then replaces the adapter contents with that list, which is still null until the reply has been
 * parsed.
 */
package com.ly.mzk.fragment;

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
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.FocusAdapter;
import com.ly.mzk.bean.FollowBaseBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:关注用户
 */

public class UserFocusFragment extends BaseRecycleViewJustLoadFragment  {
    /**
     * Rebuilt as a new list on every successful reply; null before the first one.
     */
    private List<FollowBaseBean> mFollowBaseBeen;

    private static final int TEG_FOCUS = 0;
    private View mRootView;
    private String AccountId = "0";
    private UserInfoBean userInfoBean;
    /**
     * Scratch field reused for each parsed item; after parsing it holds the last one.
     */
    private FollowBaseBean followBaseBean;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int returnCode = data.getInt("return_code");
            // Only a successful code leads to parsing; anything else shows an error toast.
            if (returnCode == StaticCode.SUCCESS_REQUEST) {
                String followData = data.getString("return_data");
                JSONObject followBean = JSONObject.parseObject(followData);
                makeData(followBean);
            } else {
                ToastUtils.toastError(returnCode, data, getActivity());
            }
        }
    };

    /**
     * A null object leaves the list unchanged. A missing "_fllist" key gives an empty list, since
     * the loop condition stops at once.
     */
    private void makeData(JSONObject bean) {
        if (bean != null) {
            JSONArray fllist = bean.getJSONArray("_fllist");
            mFollowBaseBeen = new ArrayList<>();
            for (int i = 0; fllist != null && i < fllist.size(); i++) {
                if (fllist != null && (fllist.size() > 0)) {
                    // Each entry is turned back into text and reparsed to get a JSONObject for the
                    // field reads.
                    String psStr = fllist.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(psStr);
                    followBaseBean  = new FollowBaseBean();
                    followBaseBean.setId(jsOb.getString("id"));
                    followBaseBean.setFollow_account_id(jsOb.getString("follow_account_id"));
                    followBaseBean.setTake_account_id(jsOb.getString("take_account_id"));
                    followBaseBean.setNickname(jsOb.getString("nickname"));
                    followBaseBean.setSex(jsOb.getString("sex"));
                    followBaseBean.setIs_realname_auth(jsOb.getString("is_realname_auth"));
                    // account_grade is read as an Integer, unlike the other fields.
                    followBaseBean.setAccount_grade(jsOb.getInteger("account_grade"));
                    followBaseBean.setIs_hide(jsOb.getString("is_hide"));
                    followBaseBean.setFollow_time(jsOb.getString("follow_time"));
                    followBaseBean.setPic_url(jsOb.getString("pic_url"));
                    mFollowBaseBeen.add(followBaseBean);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request is sent once, when the root view is first built; recreated views reuse the
        // view without reloading.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_user_focus, container, false);
            if (SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
                String jsonData = (String) SPUtils.get(getActivity(), UserLoginFragment.SP_USER_DATA, "");
                userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                AccountId = userInfoBean.getAccount_id();
            }
            // Without stored login data the request goes out with account id "0"; the other
            // arguments are fixed literals.
            AppApi.follow(AccountId, "1", "6", "1", mHandler, TEG_FOCUS);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        return new FocusAdapter(getActivity(), null, false);
    }

    @Override
    protected void sendRequestData() {
        // Clears first, so repeated calls replace the items rather than append to them.
        mGuideAdapter.clearData();
        mGuideAdapter.addData(mFollowBaseBeen);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return FollowBaseBean.class;
    }

    @Override
    protected String getJsonKey() {
        // No key is returned; the items are built by makeData instead.
        return null;
    }
}
