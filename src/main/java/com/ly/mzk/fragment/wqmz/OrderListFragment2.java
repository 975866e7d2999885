/*
 * Shows orders of type "2" for the signed-in account in a paged pull-to-refresh list.
 * sendRequestData takes the account id from user JSON stored under "sp_user_data" and calls
 * AppApi.orderList2MZ for page mPage. The callback flattens each entry of return_data.list into a
 * map of reservation and skill fields for GrabbedOrderListAdapter2. On page 1 the adapter is
 * cleared both before sending and on arrival, so a refresh replaces the list.
 */
package com.ly.mzk.fragment.wqmz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.GrabbedOrderListAdapter2;
import com.ly.mzk.bean.UserInfoBean;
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
 * 订单列表（类型 2）
 */
public class OrderListFragment2 extends BaseRecycleViewFragment {

    /**
     * Account id of the current user, refreshed from stored user JSON on every request.
     */
    String account_id;
    /**
     * Given to the adapter in getListAdapter; rows are added through mGuideAdapter.addData, not
     * written here.
     */
    List<Map<String, String>> listData = new ArrayList<>();

    public OrderListFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each call builds a new GrabbedOrderListAdapter2 around the same listData field.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        return new GrabbedOrderListAdapter2(getActivity(), listData, false);
    }

    /**
     * Returns null; the reply is parsed by hand into maps below instead of into a bean.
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
     * Requests page mPage as a string (page 3 is sent as "3"), with "2" as the order type.
     */
    @Override
    protected void sendRequestData() {
        // Empties the list as soon as a first-page load starts.
        if (mPage == 1) {
            mGuideAdapter.clearData();
        }
        // The stored user record is a JSON string under "sp_user_data", read with an empty-string
        // default and parsed by fastjson into UserInfoBean.
        String jsonData = (String) SPUtils.get(getActivity(), "sp_user_data", "");
        UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);

        account_id = userInfoBean.getAccount_id();

        AppApi.orderList2MZ(account_id, mPage + "", "2", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared again when the reply arrives, so the new first page replaces whatever
                // the list holds by then.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    // Rows are gathered locally and appended only after every entry parses. A
                    // single bad entry therefore drops the whole page.
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONObject reply = new JSONObject(result);
                    JSONObject return_data = reply.getJSONObject("return_data");
                    JSONArray list = return_data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        Map<String, String> tm = new HashMap<>();
                        // getString throws JSONException on a missing key, so each entry must
                        // carry every key read here.
                        tm.put("order_code", list.getJSONObject(i).getString("order_code"));
                        tm.put("nickname", list.getJSONObject(i).getString("nickname"));
                        tm.put("sex", list.getJSONObject(i).getString("sex"));
                        tm.put("is_realname_auth", list.getJSONObject(i).getString("is_realname_auth"));
                        tm.put("is_hide", list.getJSONObject(i).getString("is_hide"));
                        tm.put("grade", list.getJSONObject(i).getString("grade"));
                        tm.put("icon_url", list.getJSONObject(i).getString("icon_url"));
                        // From here the keys differ from types 1 and 3: money, reservation time,
                        // place, duration and skill price and unit.
                        tm.put("total_money", list.getJSONObject(i).getString("total_money"));
                        tm.put("advance_money", list.getJSONObject(i).getString("advance_money"));
                        tm.put("reserve_time", list.getJSONObject(i).getString("reserve_time"));
                        tm.put("skill_name", list.getJSONObject(i).getString("skill_name"));
                        tm.put("reserve_address", list.getJSONObject(i).getString("reserve_address"));
                        tm.put("reserve_mins", list.getJSONObject(i).getString("reserve_mins"));
                        tm.put("skill_price", list.getJSONObject(i).getString("skill_price"));
                        tm.put("skill_unit", list.getJSONObject(i).getString("skill_unit"));
                        tm.put("state_label", list.getJSONObject(i).getString("state_label"));
                        tm.put("op", list.getJSONObject(i).getString("op"));
                        rows.add(tm);
                    }

                    // Stops the pull-to-refresh animation, then appends the page.
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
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
                // On failure the list keeps its rows, except that a page-1 load has already
                // cleared it before sending.
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation only stops the indicator.
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
