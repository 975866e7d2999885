/*
 * Lists the skills offered for the item whose main_id comes from the host activity's intent, and
 * returns the tapped skill to the caller. sendRequestData asks the server through AppApi, flattens
 * the grouped reply into one row map per skill and appends the rows to the adapter. Success, a
 * parse error, a network error and cancellation all end the pull-to-refresh. A tap puts the row's
 * fields into a result intent and finishes the activity.
 */
package com.ly.mzk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.SkillAdapter;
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

public class SkillListFragment extends BaseRecycleViewFragment {
    /**
     * Read from the activity intent on each onCreateView, so it is set before super.onCreateView
     * runs.
     */
    String main_id;

    /**
     * Backing list handed to SkillAdapter; onRecycleItemClick reads rows from it by position.
     */
    List<Map<String, String>> listData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_id = getActivity().getIntent().getStringExtra("main_id");


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        return new SkillAdapter(getActivity(), listData, false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        AppApi.queryRentSkill(main_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Page 1 means a fresh load, so old rows are dropped before the reply is appended.
                if (mPage == 1) {
                    mGuideAdapter.clearData();
                }
                try {
                    List<Map<String, String>> rows = new ArrayList<>();
                    JSONArray array = new JSONObject(result).getJSONArray("return_data");
                    for (int i = 0; i < array.length(); i++) {
                        // Each element of return_data is a group, and its price_unit is copied
                        // onto every skill row built from its list.
                        String price_unit = array.getJSONObject(i).getString("price_unit");


                        JSONArray skills = array.getJSONObject(i).getJSONArray("list");

                        for (int j = 0; j < skills.length(); j++) {
                            Map<String, String> tm = new HashMap<>();
                            // show is "1" only for the first skill of a group; for example, groups
                            // of 2 and 3 skills give 5 rows flagged 1, 0, 1, 0, 0.
                            if (j == 0) {
                                tm.put("show", "1");
                            } else {
                                tm.put("show", "0");
                            }
                            tm.put("price_unit", price_unit);
                            tm.put("sub_id", skills.getJSONObject(j).getString("sub_id"));
                            tm.put("skill_id", skills.getJSONObject(j).getString("skill_id"));
                            tm.put("skill_name", skills.getJSONObject(j).getString("skill_name"));
                            tm.put("unit", skills.getJSONObject(j).getString("unit"));
                            tm.put("price", skills.getJSONObject(j).getString("price"));
                            rows.add(tm);
                        }
                    }

                    // A missing key throws and skips addData; the catch still ends the refresh.
                    getPtrFrame().refreshComplete();
                    mGuideAdapter.addData(rows);
                } catch (JSONException e) {
                    Toast.makeText(x.app(), "服务器数据错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    getPtrFrame().refreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a toast and stops the refresh, and rows already shown
                // stay.
                Toast.makeText(x.app(), "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                getPtrFrame().refreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation also stops the refresh indicator so that it does not keep spinning.
                getPtrFrame().refreshComplete();

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onRecycleItemClick(int position) {
        // These four extras are what the caller receives with RESULT_OK; the show, unit and price
        // fields are not sent back.
        Intent intent = new Intent();
        Map<String,String>  tm = listData.get(position);
        intent.putExtra("price_unit", tm.get("price_unit"));
        intent.putExtra("skill_name", tm.get("skill_name"));
        intent.putExtra("skill_id",tm.get("skill_id"));
        intent.putExtra("sub_id",tm.get("sub_id"));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }
}
