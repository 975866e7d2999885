/*
 * Lists the accounts followed by the account in main_id, page by page, with pull-to-refresh.
 * onCreateView reads main_id and account_id from the host intent before the base view is built.
 * sendRequestData then requests page mPage and turns each entry of return_data._fllist into a
 * string map for CZRConcernAdapter. Page 1 clears the adapter both when the request starts and
 * when it succeeds, and every callback except onFinished ends the pull-to-refresh.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.CZRConcernAdapter;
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
 * description：关注列表
 */

public class CZRConcernFragment extends BaseRecycleViewFragment{
    String main_id,account_id;
    /**
     * Initial backing list given to the adapter in getListAdapter; later rows are added through
     * mGuideAdapter.addData.
     */
    List<Map<String,String>> listData=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both ids come from the host activity's intent; main_id selects whose follow list is
        // fetched, and account_id is copied into every row.
        main_id=getActivity().getIntent().getStringExtra("main_id");
        account_id=getActivity().getIntent().getStringExtra("account_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        return new CZRConcernAdapter(getActivity(),listData,false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        // Only page 1 clears the adapter; later pages leave existing rows in place.
        if(mPage == 1){
            mGuideAdapter.clearData();
        }
        // The page number is sent as text, and the third argument is always "1".
        AppApi.doQueryFollowListInfo(main_id, ""+mPage,
                "1", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Repeated on success, so a page 1 result always replaces whatever the adapter
                // holds when it arrives.
                if(mPage == 1){
                    mGuideAdapter.clearData();
                }
                try {
                    // Rows are collected in a local list and handed over in one addData call, so a
                    // parse error partway through leaves the adapter untouched.
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data=jsonObject.getJSONObject("return_data");
                    JSONArray jsonArray = data.getJSONArray("_fllist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row holds seven fields copied from the entry plus account_id; any
                        // missing field throws and skips the whole page.
                        Map<String,String> tm=new HashMap<>();
                        tm.put("id",jsonArray.getJSONObject(i).getString("id"));
                        tm.put("skill_names",jsonArray.getJSONObject(i).getString("skill_names"));
                        tm.put("account_grade",jsonArray.getJSONObject(i).getString("account_grade"));
                        tm.put("nickname",jsonArray.getJSONObject(i).getString("nickname"));
                        tm.put("sex",jsonArray.getJSONObject(i).getString("sex"));
                        tm.put("pic_url",jsonArray.getJSONObject(i).getString("pic_url"));
                        tm.put("follow_account_id",jsonArray.getJSONObject(i).getString("follow_account_id"));
                        tm.put("account_id",account_id);
                        rows.add(tm);
                    }
                    // Called before addData. A JSONException skips addData; the catch still ends
                    // the refresh.
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
                } catch (JSONException e) {
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    getPtrFrame().refreshComplete();
                }
            }

            // Network failures and cancellation also end the refresh, so the pull indicator is
            // released on every path.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
