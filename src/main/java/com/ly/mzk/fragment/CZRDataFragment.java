/*
 * Shows a renter's profile in two independent parts. onCreateView reads main_id and account_id
 * from the host activity's intent, binds the text views, and then starts getBaseInfo and
 * getPrivacy. Both requests are asynchronous, so the view is returned before either reply arrives,
 * and each callback fills only its own fields. If a reply's return_code is not "1", the request
 * fails, or the JSON is malformed, the fields for that part stay empty and the user sees no
 * message.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * description：资料
 * The renter's base information (getRentBaseInfo) and privacy information (getRentPrivacy) for
 * the main_id of the host activity's intent. account_id from the same intent goes with the
 * privacy request.
 */
public class CZRDataFragment extends Fragment {
    /**
     * Both ids are read from the host's intent each time the view is created. A missing extra
     * leaves the id null, and it is passed to the request as it is.
     */
    String main_id, account_id;
    TextView nickname, sex, age, height, weight, profession, hobby, describtion, account_no;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_czr_data, container, false);
        main_id = getActivity().getIntent().getStringExtra("main_id");
        account_id = getActivity().getIntent().getStringExtra("account_id");
        nickname = (TextView) view.findViewById(R.id.tv_czr_data_nickname);
        sex = (TextView) view.findViewById(R.id.tv_czr_data_sex);
        age = (TextView) view.findViewById(R.id.tv_czr_data_age);
        height = (TextView) view.findViewById(R.id.tv_czr_data_height);
        weight = (TextView) view.findViewById(R.id.tv_czr_data_weight);
        profession = (TextView) view.findViewById(R.id.tv_czr_data_profession);
        hobby = (TextView) view.findViewById(R.id.tv_czr_data_hobby);
        describtion = (TextView) view.findViewById(R.id.tv_czr_data_describtion);
        account_no = (TextView) view.findViewById(R.id.tv_czr_data_account_no);
        // The requests start only after every TextView is bound, because their callbacks write
        // into those views.
        getBaseInfo();
        getPrivacy();
        return view;
    }

    private void getBaseInfo() {
        // The expected reply shape is {return_code, return_data:{nickname, sex, age, ...}}.
        // optString returns "" for a missing key, so an absent value gives an empty view and no
        // exception.
        AppApi.getRentBaseInfo(main_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when return_code is missing, and the catch
                    // below then leaves every field untouched.
                    if (object.getString("return_code").equals("1")) {
                        JSONObject obj = object.getJSONObject("return_data");
                        nickname.setText(obj.optString("nickname"));
                        // Only "1" is 男; an empty value leaves the field blank.
                        String sexCode = obj.optString("sex");
                        if (!sexCode.isEmpty()) {
                            sex.setText(sexCode.equals("1") ? "男" : "女");
                        }
                        // Age, height and weight are shown as the raw text of the reply, with no
                        // unit added.
                        age.setText(obj.optString("age"));
                        height.setText(obj.optString("height"));
                        weight.setText(obj.optString("weight"));
                        profession.setText(obj.optString("profession"));
                        hobby.setText(obj.optString("hobby"));
                        describtion.setText(obj.optString("describtion"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the fields simply stay blank.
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

    private void getPrivacy() {
        // This request runs alongside getBaseInfo and may finish first. Neither request waits for
        // the other, and each writes only its own views.
        AppApi.getRentPrivacy(main_id, account_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any other code leaves the privacy field blank.
                    if (object.getString("return_code").equals("1")) {
                        JSONObject obj = object.getJSONObject("return_data");
                        // optString returns "" when account_no is absent, so the view shows empty.
                        account_no.setText(obj.optString("account_no"));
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
}
