/*
 * Shows one order's detail: a header from the reply's "order" object, followed by its "state_list"
 * entries. onCreateView reads order_code from the hosting Activity's Intent and starts
 * AppApi.getYYOrderInfo4To; every sendRequestData clears the adapter and asks again. Parsed rows
 * go into datas after an empty placeholder for the header row. The adapter then receives the
 * header through setPub and a change notice, and the refresh indicator stops.
 */
package com.ly.mzk.fragment.wqmz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.WQMZDetailAdapter2;
import com.ly.mzk.fragment.base.BaseRecycleViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 订单详情：头部信息加状态列表
 */

public class WQMZDetailFragment2 extends BaseRecycleViewFragment {

    /**
     * Raw list shared with the adapter. Index 0 is the header placeholder and later indices hold
     * one state entry each.
     */
    List datas = new ArrayList<>();
    /**
     * Kept so the callback can reach setPub and notifyDataSetChanged on the adapter built in
     * getListAdapter.
     */
    WQMZDetailAdapter2 adapter;
    /**
     * Header data from the reply's "order" object, plus icon_url and nickname from the Intent.
     */
    JSONObject _pub;

    String order_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before the request below, which sends it.
        order_code = getActivity().getIntent().getStringExtra("order_code");

        //最上面信息
        getYYOrderInfo4To();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        adapter = new WQMZDetailAdapter2(getActivity(), datas, false);
        return adapter;
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);

    }

    @Override
    protected void sendRequestData() {
        // Clears and reloads the whole detail; no paging is used here.
        mGuideAdapter.clearData();
        getYYOrderInfo4To();
    }

    private void getYYOrderInfo4To() {

        // Sends the order code with the literal "1" as the second argument.
        AppApi.getYYOrderInfo4To(order_code, "1", new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Ignores the cached text and returns false, so only onSuccess fills the view.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The user may have left the page before the reply came.
                if (getActivity() == null) return;
                // Cleared first, so a parse failure keeps only the rows added before the
                // exception.
                datas.clear();
                try {
                    JSONObject reply = new JSONObject(result);
                    JSONObject return_data = reply.getJSONObject("return_data");
                    _pub = return_data.getJSONObject("order");
                    // Values from the launching Intent replace any same-named keys in the reply's
                    // order object.
                    _pub.put("icon_url", getActivity().getIntent().getStringExtra("icon_url"));
                    _pub.put("nickname", getActivity().getIntent().getStringExtra("nickname"));
                    adapter.setPub(_pub);
                    JSONArray _stlist = return_data.getJSONArray("state_list");
                    //因为头部视图加进去的item
                    datas.add(new HashMap<String, String>());
                    for (int i = 0; i < _stlist.length(); i++) {
                        Map<String, String> tm = new HashMap<>();
                        tm.put("state_str", _stlist.getJSONObject(i).getString("state_str"));
                        tm.put("time", _stlist.getJSONObject(i).getString("time"));
                        tm.put("desc", _stlist.getJSONObject(i).getString("desc"));
                        datas.add(tm);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Runs after both success and parse failure, so the view matches datas and the
                // indicator always stops.
                adapter.notifyDataSetChanged();
                getPtrFrame().refreshComplete();
                getResponseHandler().sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                // A network failure leaves datas untouched and only stops the indicator.
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
