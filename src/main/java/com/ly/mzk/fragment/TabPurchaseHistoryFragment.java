/*
 * Shows a wallet history list for the current account. sendRequestData calls loadData, which asks
 * AppApi for records of this tab's type. The base class's response handler then parses the entries
 * under list into MoneyListBean rows for HistoryAdapter.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.HistoryAdapter;
import com.ly.mzk.bean.MoneyListBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;
import com.ly.mzk.utils.SPUtils;

public class TabPurchaseHistoryFragment extends BaseRecycleViewJustLoadFragment {
    private static final int TAG_GET_MONEYLIST = 1;

    //钱包内明细类型
    public static final String TYPE = "type_purchase";


    //返回数据中列表的json键
    public static final String KEY = "list";
    private String mType;
    private View mRootView;
    private String AccountId = "";
    private UserInfoBean userInfoBean;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached per instance, so the type argument is read and initView runs
        // only on the first call; later calls just detach the view from its old parent.
        if (mRootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mType = bundle.getString(TYPE);
            }

            mRootView = inflater.inflate(R.layout.tab_takemoney_history, container, false);
            initView(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void loadData() {
        // The account id is looked up on each load, so a change of current user is picked up on
        // the next refresh.
        AccountId = SPUtils.getCurrentUser(getActivity());
        // TAG_GET_MONEYLIST lets the shared response handler tell this request apart.
        AppApi.getMoneryHistory(AccountId, mType, "1", "6", getResponseHandler(), TAG_GET_MONEYLIST);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        return new HistoryAdapter(getActivity(), null, false);
    }

    @Override
    protected void sendRequestData() {
        loadData();
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return MoneyListBean.class;
    }

    @Override
    protected String getJsonKey() {
        return KEY;
    }
}
