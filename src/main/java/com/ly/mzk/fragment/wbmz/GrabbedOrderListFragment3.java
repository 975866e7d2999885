/*
 * Pages through the signed-in user's orders with "3" as the list selector and feeds them to
 * GrabbedOrderListAdapter3. The account id is read from the stored user profile before each
 * request. Unlike its siblings, this fragment writes the raw reply and the extracted list to the
 * debug log under the tag "TAG" before building rows. The base class owns paging state and the
 * pull-to-refresh frame; this class turns each page into string maps and appends them, and a
 * page-1 reply empties the list first.
 */
package com.ly.mzk.fragment.wbmz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.GrabbedOrderListAdapter3;
import com.ly.mzk.bean.UserBean;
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
 * Same request as GrabbedOrderListFragment1 but with "3" as the third argument. Rows hold the same
 * fields.
 */
public class GrabbedOrderListFragment3
        extends BaseRecycleViewFragment {
    /**
     * Taken from UserBean before every call, never set elsewhere in this class.
     */
    int account_id;
    /**
     * Passed to the adapter at creation; later rows reach the adapter through addData.
     */
    List<Map<String, String>> listData= new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Adds nothing to the base creation step.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View creation is left entirely to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The keys that GrabbedOrderListAdapter3 expects are the ones filled in onSuccess.
        return new GrabbedOrderListAdapter3(getActivity(), listData, false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void onRecycleItemClick(int position) {
        // Tap handling is inherited as is.
        super.onRecycleItemClick(position);

    }

    @Override
    protected void sendRequestData() {
        // Starting over at page 1 discards the rows shown so far.
        if (mPage == 1) {
            mGuideAdapter.clearData();
        }
        // The id is read from the saved profile on each request, so every page uses the account
        // that is stored at that moment.
        String jsonData = (String) SPUtils.get(getActivity(), "sp_user_data", "");
        UserBean userInfoBean = JSON.parseObject(jsonData, UserBean.class);
        account_id = userInfoBean.getAccount_id();
        // mPage is sent as text, for example "1" on the first load, followed by the selector "3".
        AppApi.orderListBerMZ(account_id, mPage + "", "3", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole reply is logged before parsing, so it shows up in the log even when
                // parsing fails.
                Log.d("TAG", "++++++++++"+result);
                // The list is emptied again on arrival, so a page-1 reply always replaces whatever
                // is shown.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject return_data = jsonObject.getJSONObject("return_data");
                    JSONArray array = return_data.getJSONArray("list");
                    // Logged after the list is found but before any item is read, so the array is
                    // visible even if an item later lacks a key.
                    Log.d("TAG", "已预约++++++"+array.toString());

                    // A missing key in any item throws from getString, skips addData and leaves
                    // the whole page out.
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, String> tm = new HashMap<>();
                        tm.put("order_code", array.getJSONObject(i).getString("order_code"));
                        tm.put("nickname", array.getJSONObject(i).getString("nickname"));
                        tm.put("sex", array.getJSONObject(i).getString("sex"));
                        tm.put("is_realname_auth", array.getJSONObject(i).getString("is_realname_auth"));
                        tm.put("is_hide", array.getJSONObject(i).getString("is_hide"));
                        tm.put("grade", array.getJSONObject(i).getString("grade"));
                        tm.put("icon_url", array.getJSONObject(i).getString("icon_url"));
                        tm.put("reward_money", array.getJSONObject(i).getString("reward_money"));
                        tm.put("require_num", array.getJSONObject(i).getString("require_num"));
                        tm.put("server_sex", array.getJSONObject(i).getString("server_sex"));
                        tm.put("start_time", array.getJSONObject(i).getString("start_time"));
                        tm.put("end_time", array.getJSONObject(i).getString("end_time"));
                        tm.put("server_money", array.getJSONObject(i).getString("server_money"));
                        tm.put("commission_money", array.getJSONObject(i).getString("commission_money"));
                        tm.put("server_desc", array.getJSONObject(i).getString("server_desc"));
                        tm.put("state_label", array.getJSONObject(i).getString("state_label"));
                        tm.put("op", array.getJSONObject(i).getString("op"));
                        rows.add(tm);
                    }
                    // The refresh is finished first, then the parsed rows are appended behind the
                    // existing ones.
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
                } catch (JSONException e) {
                    // A parse error shows the server-data toast and ends the refresh, since the
                    // call above was skipped.
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    getPtrFrame().refreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed connection shows the network toast and ends the refresh.
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled call ends the refresh without a toast.
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
