/*
 * Lists the status history of one order under a header built from the order record. The order code
 * comes from the host activity's intent. doQueryPublishDetailInfo fetches the order, stores it in
 * _pub for the adapter and refills datas with one row per state entry. It runs once from
 * onCreateView and again on each pull-to-refresh through sendRequestData. Each reply ends the
 * refresh and posts message 0 to the base class's response handler.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.WBMZOrderDetailAdapter;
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

public class WBMZOrderDeatilFragment extends BaseRecycleViewFragment{

    WBMZOrderDetailAdapter adapter;
    private String order_code;
    private JSONObject _pub;
    /**
     * This is the row list handed to the adapter in getListAdapter; the request callback clears
     * and refills it, then calls notifyDataSetChanged.
     */
    List datas = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        order_code = getActivity().getIntent().getStringExtra("order_code");
        doQueryPublishDetailInfo();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        adapter = new WBMZOrderDetailAdapter(getActivity(),datas,false);
        return adapter;
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        // Rows are parsed by hand in the request callback rather than through a bean class.
        return null;
    }


    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);

    }

    @Override
    protected void sendRequestData() {
        mGuideAdapter.clearData();
        doQueryPublishDetailInfo();
    }


    private void doQueryPublishDetailInfo(){
        AppApi.getOrderInfoByCode(order_code, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                // The user may have left the page before the reply came.
                if (getActivity() == null) return;
                Log.d("TAG","抢单详情+++++++"+s);
                datas.clear();
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject return_data = object.getJSONObject("return_data");
                    _pub = return_data.getJSONObject("order");
                    // The publisher's icon_url and nickname are taken from the activity intent and
                    // added to the order record before the adapter receives it.
                    _pub.put("icon_url",getActivity().getIntent().getStringExtra("icon_url"));
                    _pub.put("nickname", getActivity().getIntent().getStringExtra("nickname"));
                    adapter.setPub(_pub);
                    JSONArray _statelist = return_data.getJSONArray("state_list");
                    // empty first row, ahead of the state entries
                    datas.add(new HashMap());

                    // Because of the empty row at index 0, state i lands at row i + 1; for
                    // example, three states give four rows.
                    for(int i =0 ; i < _statelist.length() ; i++){
                        Map<String,String> map = new HashMap();
                        // getString throws if a key is missing, which ends the loop; rows added
                        // before that stay in datas and are still shown.
                        map.put("state_str",_statelist.getJSONObject(i).getString("state_str"));
                        map.put("time",_statelist.getJSONObject(i).getString("time"));
                        map.put("desc",_statelist.getJSONObject(i).getString("desc"));
                        datas.add(map);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // These calls run after a parse error as well as after success, so a bad body
                // still redraws the list and stops the refresh indicator.
                adapter.notifyDataSetChanged();
                getPtrFrame().refreshComplete();
                getResponseHandler().sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure shows a toast and still ends the refresh and posts message 0,
                // just as a reply does.
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
                getResponseHandler().sendEmptyMessage(0);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
