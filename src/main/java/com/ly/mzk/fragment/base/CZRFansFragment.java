/*
 * Shows a paged list of follow entries for the account whose main_id comes from the hosting
 * activity's intent. The base list fragment supplies mPage, the adapter mGuideAdapter and the
 * pull-to-refresh frame; this class supplies only the adapter and the request. Each reply page
 * becomes a list of string maps, each tagged with the viewer's account_id, which is appended to
 * the adapter. Page 1 always starts from an empty list.
 */
package com.ly.mzk.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.CZRFansAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class CZRFansFragment extends BaseRecycleViewFragment {
    /**
     * Sent as the first argument of the follow-list query; stays null if the intent has no such
     * extra.
     */
    String main_id;
    /**
     * Copied into every row, so the adapter sees the viewer's id next to each follow entry.
     */
    String account_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both extras are read before delegating to the base view, so the fields hold the intent's
        // values for later requests.
        main_id = getActivity().getIntent().getStringExtra("main_id");
        account_id = getActivity().getIntent().getStringExtra("account_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Starts with no data; rows only arrive through addData in sendRequestData.
        return new CZRFansAdapter(getActivity(), null, false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        if (mPage == 1) {
            mGuideAdapter.clearData();
        }
        // mPage goes out as a decimal string, so page 3 is sent as "3"; the literal "2" is passed
        // through as is.
        AppApi.doQueryFollowListInfo(main_id, mPage+"","2", new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                // Clearing again when the reply arrives empties anything added while the request
                // was in flight, so a page-1 reply replaces the whole list.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    // Rows are gathered locally and handed over only after the loop, so a
                    // JSONException from any item, such as a missing key, means none of this
                    // page's rows is added.
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject return_data=jsonObject.getJSONObject("return_data");
                    JSONArray array = return_data.getJSONArray("_fllist");

                    for (int i=0;i<array.length();i++){
                        Map<String, String> tm = new HashMap<>();
                        tm.put("id", array.getJSONObject(i).getString("id"));
                        tm.put("skill_names", array.getJSONObject(i).getString("skill_names"));
                        tm.put("account_grade", array.getJSONObject(i).getString("account_grade"));
                        tm.put("nickname", array.getJSONObject(i).getString("nickname"));
                        tm.put("sex", array.getJSONObject(i).getString("sex"));
                        tm.put("pic_url", array.getJSONObject(i).getString("pic_url"));
                        tm.put("follow_account_id", array.getJSONObject(i).getString("follow_account_id"));
                        tm.put("account_id", account_id);
                        rows.add(tm);
                    }
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
                } catch (JSONException e) {
                    // A reply that cannot be parsed shows a server-data error toast but still ends
                    // the refresh.
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    getPtrFrame().refreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a toast and ends the refresh, just as the success and
                // cancel paths do.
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
