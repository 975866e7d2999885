/*
 * Shows one order's details in a fixed set of text fields. onCreateView inflates the layout, takes
 * order_code from the host activity's intent, binds the views in init and then calls sendPost. The
 * reply is parsed in the request callback and pushed into the views by showDetails. init runs
 * before sendPost because showDetails writes to the fields that init fills.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.bean.WBDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class WBMZDTFragment extends Fragment {


    private TextView tv_star,tv_end,tv_time,tv_address,tv_age,tv_num,tv_mon,tv_sex,tv_cod,tv_state,tv_des;
    private String order_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detils, container, false);
        // The code comes from the activity intent, not from fragment arguments, so the host
        // activity must carry an order_code extra; if the extra is absent this is null and is
        // passed to the request unchanged.
        order_code = getActivity().getIntent().getStringExtra("order_code");
        Log.d("TAG","查看编码"+order_code);
        init(view);
        sendPost();
        return view;
    }

    public void init(View v){
        tv_star = (TextView) v.findViewById(R.id.tv_star);
        tv_end = (TextView) v.findViewById(R.id.tv_end);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_address = (TextView) v.findViewById(R.id.tv_address);
        tv_age = (TextView) v.findViewById(R.id.tv_age);
        tv_num = (TextView) v.findViewById(R.id.tv_num);
        tv_mon = (TextView) v.findViewById(R.id.tv_mon);
        tv_sex= (TextView) v.findViewById(R.id.tv_sex);
        tv_cod = (TextView) v.findViewById(R.id.tv_cod);
        tv_state = (TextView) v.findViewById(R.id.tv_state);
        tv_des = (TextView) v.findViewById(R.id.tv_des);

    }


    public void sendPost(){
        AppApi.lookDetails(order_code, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false tells xUtils not to treat a cached body as final, so the network
                // reply still arrives in onSuccess.
                return false;
            }
            @Override
            public void onSuccess(String s) {
                Log.d("TAG","成功"+s);
                try {
                    // The useful fields sit two levels down, under return_data and then _pub. If
                    // either key is missing, getJSONObject throws and the catch only prints the
                    // trace, so the views keep their inflated text.
                    JSONObject pub = new JSONObject(s).getJSONObject("return_data").getJSONObject("_pub");
                    Log.d("TAG","取之成功--------"+pub.toString());
                    // Gson maps the _pub object onto WBDetailsBean by field name. The JSON is
                    // turned back into text first because fromJson here takes a string, not an
                    // org.json object.
                    WBDetailsBean bean = new Gson().fromJson(pub.toString(), WBDetailsBean.class);
                    Log.d("TAG","取之成功+++++++"+bean.getAccount_id());
                    showDetails(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // A failure is only logged; no text on screen changes.
                Log.d("TAG","失败"+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void showDetails(WBDetailsBean bean){
            tv_star.setText(bean.getStart_time());
            tv_end.setText(bean.getEnd_time());
            tv_time.setText(bean.getServer_mins_label());
             tv_address.setText(bean.getServer_address());
            tv_sex.setText(bean.getServer_sex_label());
            tv_age.setText(bean.getAge_section_label());
            tv_num.setText(bean.getRequire_num());
             tv_mon.setText(bean.getReward_money());
             tv_cod.setText(bean.getMain_id());
             tv_state.setText(bean.getState());
             // A leading tab character indents the description text.
             tv_des.setText("\t"+bean.getServer_desc());
    }


}
