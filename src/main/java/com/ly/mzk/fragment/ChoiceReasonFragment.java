/*
 * Lets the user pick one reason for an order action. onCreateView reads order_code and type from
 * the host intent, sets up a single-choice ListView over mNames, and requests the reasons.
 * queryReason fills mCodes and mNames in step, one entry each per reason. On submit, the checked
 * row's position indexes mCodes. submit sends that code with the current user's account id and
 * closes the host activity once the server confirms.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 选择理由
 * Lists the reasons queryReson gives for the intent's "type" and sends the picked one for the
 * intent's order_code. The type decides the request: "1" cancels an appointment (cancelOrderYY),
 * "2" cancels a publication (cancelOrderFB), "3" refuses an appointment (refuseAccept) and "4"
 * cancels an appointment on the hired side (cancelOrderYY4ZK).
 */
public class ChoiceReasonFragment extends Fragment implements View.OnClickListener {
    private String order_code;
    /**
     * Serves both as the queryReson filter and as the choice of submit request. Switching on a
     * String throws NullPointerException when type is null, so submit needs the intent to carry a
     * type.
     */
    private String type;
    private ListView mListView;
    /**
     * enum_code and enum_name of each reason, in list order.
     */
    private List<String> mCodes = new ArrayList<>();
    /**
     * mAdapter shows this list object directly, so mNames is cleared and refilled in place and
     * never replaced.
     */
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_reason, container, false);
        order_code = getActivity().getIntent().getStringExtra("order_code");
        type = getActivity().getIntent().getStringExtra("type");

        mListView = (ListView) view.findViewById(R.id.lv_choice_reason);
        // The adapter keeps a reference to mNames, so changes to the list appear once
        // notifyDataSetChanged is called.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, mNames);
        // Single-choice mode is what lets getCheckedItemPosition report the picked row in onClick.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        view.findViewById(R.id.btn_choice_reason_submit).setOnClickListener(this);

        queryReason();
        return view;
    }

    private void queryReason() {
        AppApi.queryReson(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("return_code").equals("1")) {
                        JSONArray array = object.getJSONArray("return_data");
                        // Both lists are cleared together, so a repeated query replaces the rows
                        // instead of appending to them, and the two lists stay aligned by index.
                        mCodes.clear();
                        mNames.clear();
                        for (int i = 0; i < array.length(); i++) {
                            // If a later entry lacks a key, the catch stops the loop early. For
                            // example, if the third entry has no enum_name, mCodes holds 3 codes
                            // and mNames only 2.
                            mCodes.add(array.getJSONObject(i).getString("enum_code"));
                            mNames.add(array.getJSONObject(i).getString("enum_name"));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Any code other than "1" shows the server's return_info text, and the
                        // list keeps the rows it already had.
                        Toast.makeText(getActivity(), object.getString("return_info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choice_reason_submit:
                // The position is the row in mNames. Because both lists were filled together, the
                // same index gives the reason code: checking row 2 sends mCodes.get(2).
                int position = mListView.getCheckedItemPosition();
                // INVALID_POSITION (-1) means no row is checked yet, which is also the case when
                // no reasons loaded.
                if (position == ListView.INVALID_POSITION) {
                    Toast.makeText(getActivity(), "请选择理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(mCodes.get(position));
                break;
            default:
                break;
        }
    }

    private void submit(String reason) {
        // The acting account comes from the stored current user, not from the intent.
        String account_id = SPUtils.getCurrentUser(getActivity());
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("return_code").equals("1")) {
                        Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                        // The host is closed only after a success code. Any other code keeps the
                        // screen open, so another reason can be picked and submitted.
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        switch (type) {
            case "1":
                AppApi.cancelOrderYY(account_id, order_code, reason, callback);
                break;
            case "2":
                AppApi.cancelOrderFB(account_id, order_code, reason, callback);
                break;
            case "3":
                AppApi.refuseAccept(account_id, order_code, reason, callback);
                break;
            case "4":
                AppApi.cancelOrderYY4ZK(account_id, order_code, reason, callback);
                break;
            // Any type other than "1" to "4" sends no request and shows no message.
            default:
                break;
        }
    }
}
