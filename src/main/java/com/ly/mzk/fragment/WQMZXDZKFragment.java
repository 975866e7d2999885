/*
 * Shows one published order as a header plus a list of the people who applied to it. order_code
 * comes from the host activity's intent. doQueryPublishDetailInfo fetches the record, hands _pub
 * to the adapter and rebuilds datas as an empty first row followed by one map per applicant. The
 * request runs from onCreateView and again on each pull-to-refresh through sendRequestData.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.WQMZXDZKAdapter;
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

public class WQMZXDZKFragment extends BaseRecycleViewFragment {

    WQMZXDZKAdapter adapter;
    String order_code;
    JSONObject _pub;
    /**
     * This is the row list given to the adapter in getListAdapter; the callback clears and refills
     * it, then calls notifyDataSetChanged.
     */
    List datas = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        order_code = getActivity().getIntent().getStringExtra("order_code");
        doQueryPublishDetailInfo();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onRecycleItemClick(int position) {
        super.onRecycleItemClick(position);
    }

    private void doQueryPublishDetailInfo() {

        AppApi.doQueryPublishDetailInfo(order_code, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                // The user may have left the page before the reply came.
                if (getActivity() == null) return;
                datas.clear();
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject return_data = object.getJSONObject("return_data");

                    _pub = return_data.getJSONObject("_pub");
                    // The order header gets icon_url and nickname from the activity intent; these
                    // are separate from the per-applicant nickname and icon_url keys filled below.
                    _pub.put("icon_url",getActivity().getIntent().getStringExtra("icon_url"));
                    _pub.put("nickname", getActivity().getIntent().getStringExtra("nickname"));
                    adapter.setPub(_pub);
                    JSONArray _pslist = return_data.getJSONArray("_pslist");
                    // empty first row, ahead of the applicant entries
                    datas.add(new HashMap());

                    // Applicant i becomes row i + 1 after the empty row; an empty _pslist leaves
                    // just that one row.
                    for(int i =0 ; i < _pslist.length() ; i++){
                        Map<String,String> map = new HashMap();
                        // All ten fields are read with getString, which returns numbers and
                        // booleans as text. Any missing key throws and ends the loop, and the
                        // earlier rows are kept.
                        map.put("apply_account_id",_pslist.getJSONObject(i).getString("apply_account_id"));
                        map.put("nickname",_pslist.getJSONObject(i).getString("nickname"));
                        map.put("is_hide",_pslist.getJSONObject(i).getString("is_hide"));
                        map.put("icon_url",_pslist.getJSONObject(i).getString("icon_url"));
                        map.put("state",_pslist.getJSONObject(i).getString("state"));
                        map.put("is_realname_auth",_pslist.getJSONObject(i).getString("is_realname_auth"));
                        map.put("account_grade",_pslist.getJSONObject(i).getString("account_grade"));
                        map.put("sex",_pslist.getJSONObject(i).getString("sex"));
                        map.put("skill_names",_pslist.getJSONObject(i).getString("skill_names"));
                        map.put("rent_main_id",_pslist.getJSONObject(i).getString("rent_main_id"));
                        datas.add(map);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // These calls run after a parse error as well as after success, so the list
                // redraws and the refresh indicator stops either way.
                adapter.notifyDataSetChanged();
                getPtrFrame().refreshComplete();
                getResponseHandler().sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                // A network failure ends the refresh but, unlike onSuccess, posts no message to
                // the response handler.
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        adapter = new WQMZXDZKAdapter(getActivity(),datas,false);
        return adapter;
    }

    @Override
    protected void sendRequestData() {

        mGuideAdapter.clearData();
        doQueryPublishDetailInfo();
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        // Applicant rows are parsed by hand in the callback rather than through a bean class.
        return null;
    }
}
