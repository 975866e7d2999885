/*
 * Shows orders of type "1" for the signed-in account in a paged pull-to-refresh list.
 * sendRequestData reads the account id and calls AppApi.orderList2MZ for page mPage. Its callback
 * turns each entry of return_data.list into a map of strings, which the inherited adapter appends.
 * On page 1 the adapter is emptied both before the request and again when the reply arrives, so a
 * refresh replaces the list instead of extending it. Both outcomes of onSuccess, as well as
 * onError and onCancelled, end the refresh indicator.
 */
package com.ly.mzk.fragment.wqmz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.GrabbedOrderListAdapter1;
import com.ly.mzk.fragment.base.BaseRecycleViewFragment;
import com.ly.mzk.utils.SPUtils;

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
 * 订单列表（类型 1）
 */
public class OrderListFragment1 extends BaseRecycleViewFragment {

    /**
     * Account id of the current user, read again from SPUtils on every request instead of once.
     */
    String account_id;
    /**
     * Handed to the adapter in getListAdapter; this class never writes to it, and rows reach the
     * screen through mGuideAdapter.addData.
     */
    List<Map<String, String>> listData = new ArrayList<>();

    public OrderListFragment1() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each call creates a new GrabbedOrderListAdapter1 around the same listData field.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        return new GrabbedOrderListAdapter1(getActivity(), listData, false);
    }

    /**
     * Returns null; replies are parsed by hand into maps in sendRequestData instead of into a
     * bean.
     */
    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);

    }

    /**
     * Loads page mPage, sent as a string, so page 2 becomes "2". The literal "1" is the order
     * type; the sibling fragments pass "2" and "3" here.
     */
    @Override
    protected void sendRequestData() {
        // Empties the list as soon as a first-page load starts, before any reply arrives.
        if (mPage == 1) {
            mGuideAdapter.clearData();
        }

        // Read on every load, so a change of stored user shows up on the next request.
        account_id = SPUtils.getCurrentUser(getActivity());

        AppApi.orderList2MZ(account_id, mPage + "", "1", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared again on arrival, so the new first page replaces whatever the list holds
                // at that moment.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    // Rows go into a local list and reach the adapter only after the whole loop
                    // succeeds. A JSONException on any entry therefore adds nothing for this page.
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONObject reply = new JSONObject(result);
                    JSONObject return_data = reply.getJSONObject("return_data");
                    JSONArray list = return_data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        Map<String, String> tm = new HashMap<>();
                        // getString throws JSONException when a key is missing, so every key read
                        // below must be present in each entry. Values are kept as strings for the
                        // adapter.
                        tm.put("order_code", list.getJSONObject(i).getString("order_code"));
                        tm.put("nickname", list.getJSONObject(i).getString("nickname"));
                        tm.put("sex", list.getJSONObject(i).getString("sex"));
                        tm.put("is_realname_auth", list.getJSONObject(i).getString("is_realname_auth"));
                        tm.put("is_hide", list.getJSONObject(i).getString("is_hide"));
                        tm.put("grade", list.getJSONObject(i).getString("grade"));
                        tm.put("icon_url", list.getJSONObject(i).getString("icon_url"));
                        tm.put("reward_money", list.getJSONObject(i).getString("reward_money"));
                        tm.put("require_num", list.getJSONObject(i).getString("require_num"));
                        tm.put("server_sex", list.getJSONObject(i).getString("server_sex"));
                        tm.put("start_time", list.getJSONObject(i).getString("start_time"));
                        tm.put("end_time", list.getJSONObject(i).getString("end_time"));
                        tm.put("server_money", list.getJSONObject(i).getString("server_money"));
                        tm.put("commission_money", list.getJSONObject(i).getString("commission_money"));
                        tm.put("server_desc", list.getJSONObject(i).getString("server_desc"));
                        tm.put("state_label", list.getJSONObject(i).getString("state_label"));
                        tm.put("server_money", list.getJSONObject(i).getString("server_money"));
                        tm.put("commission_money", list.getJSONObject(i).getString("commission_money"));
                        tm.put("server_mins_label", list.getJSONObject(i).getString("server_mins_label"));
                        tm.put("age_section_label", list.getJSONObject(i).getString("age_section_label"));
                        tm.put("server_addr", list.getJSONObject(i).getString("server_addr"));
                        tm.put("op", list.getJSONObject(i).getString("op"));
                        rows.add(tm);
                    }
                    // Stops the pull-to-refresh animation before the new rows are appended.
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
                    // Posts empty message 0 to the inherited response handler; OrderListFragment2
                    // and OrderListFragment3 do not post it after a successful load.
                    getResponseHandler().sendEmptyMessage(0);
                } catch (JSONException e) {
                    // A malformed reply gets a toast and a stopped indicator, and no rows are
                    // added.
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    getPtrFrame().refreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On network failure the list keeps its contents, except that a page-1 load has
                // already emptied it before the request.
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation only stops the indicator and shows no message.
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
