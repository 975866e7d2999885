/*
 * Lists the evaluations of one renter, one page at a time. mPage comes from the base fragment and
 * selects the page to send. fastjson parses each reply's _evlist array into CZREvaluateBean rows,
 * which go to the adapter. onFinished ends the pull-to-refresh on every outcome.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.CZREvaluateAdapter;
import com.ly.mzk.bean.CZREvaluateBean;
import com.ly.mzk.fragment.base.BaseRecycleViewFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * description：出租人评价列表
 * Evaluations of the renter whose main_id is in the host activity's intent.
 */
public class CZREvaluateListFragment extends BaseRecycleViewFragment {
    String main_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // main_id is read before the base view setup runs, so it is already set for any request
        // that setup starts.
        main_id = getActivity().getIntent().getStringExtra("main_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter starts with no data. Rows arrive only through addData in sendRequestData.
        return new CZREvaluateAdapter(getActivity(), null, false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return CZREvaluateBean.class;
    }

    @Override
    protected void sendRequestData() {
        AppApi.doQueryEvaluateInfoByMId(main_id, "" + mPage, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Page 1 is a refresh, so existing rows are dropped. Later pages append.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    // return_code is not checked. A reply without return_data or _evlist throws
                    // JSONException and nothing is added, so on page 1 the list stays empty after
                    // the clear above.
                    JSONObject data = new JSONObject(result).getJSONObject("return_data");
                    List<CZREvaluateBean> list = com.alibaba.fastjson.JSONArray.parseArray(
                            data.getJSONArray("_evlist").toString(), CZREvaluateBean.class);
                    mGuideAdapter.addData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // xUtils calls this after success, error or cancel alike, so the refresh indicator
                // stops in every case.
                getPtrFrame().refreshComplete();
            }
        });
    }
}
