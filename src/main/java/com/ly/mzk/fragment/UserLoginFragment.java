/*
 * Login screen: it checks the phone number and password, sends the login with an MD5Util hash of
 * the password, and shows a wait dialog from the tap until the reply or a failed check. On success
 * it stores the returned JSON under SP_USER_DATA, passes the parsed user to the static
 * onRefreshUserData listener if one is set, and finishes the hosting activity.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.MobileUtils;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;
import com.ly.mzk.utils.WaitDialog;

/**
 * Description:用户登录页
 */

public class UserLoginFragment extends Fragment implements View.OnClickListener {
    private EditText mEditTextPhoneNumber;
    private EditText mEditTextPwd;
    private static final int TAG_LOGIN = 0;
    /**
     * Preference key whose presence the other fragments treat as logged in.
     */
    public static final String SP_USER_DATA = "sp_user_data";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        initView(view);
        return view;
    }
    public void initView(View view){
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.login).setOnClickListener(this);
        mEditTextPhoneNumber = (EditText) view.findViewById(R.id.phone_number);
        mEditTextPwd = (EditText) view.findViewById(R.id.pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                UIHelper.showRegistePage(getActivity());
                break;
            case R.id.login: // 登录操作
                // The dialog is shown before validation, so each early return below must hide it.
                showWaitPanel("加载中");
                String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                // A number is rejected when empty or not accepted as a mobile number; both checks
                // get the phone_number_null text.
                if (MobileUtils.isPhoneNumberEmpty(getActivity(), phoneNumber, getString(R.string.phone_number_null))
                        || !MobileUtils.isMobileNumber(getActivity(), phoneNumber, getString(R.string.phone_number_null))) {
                    hideWaitPanel();
                    return;
                }
                // The password is trimmed, so surrounding spaces are not part of the hash.
                String pwd = mEditTextPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getActivity(), getString(R.string.password_null), Toast.LENGTH_SHORT).show();
                    hideWaitPanel();
                    return;
                }
                AppApi.login(phoneNumber, MD5Util.MD5(pwd), mHandler, TAG_LOGIN);
                break;
            case R.id.tv_forget_password:
                UIHelper.showGetBackPwd(getActivity());
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies arriving after detach are dropped before the dialog is touched.
            if (getActivity() == null) return;
            hideWaitPanel();
            Bundle data = msg.getData();
            int returnCode = data.getInt("return_code");
            if (returnCode == StaticCode.SUCCESS_REQUEST) {
                String userData = data.getString("return_data");
                Log.d("TAG","登陆数据++++++"+userData);
                // The raw reply is stored before parsing, so other screens read the same JSON.
                SPUtils.put(getActivity(),SP_USER_DATA,userData);
                UserInfoBean userInfoBean = JSON.parseObject(userData, UserInfoBean.class);
                if (onIRefreshUserData != null) {
                    onIRefreshUserData.refreshUserData(userInfoBean);
                }
                getActivity().finish();
            } else {
                ToastUtils.toastError(returnCode, data, getActivity());
            }
        }

    };

    /**
     * Implemented by UserCenterFragment to receive the user after a login.
     */
    public interface onRefreshUserData {
        void refreshUserData(UserInfoBean userInfoBean);
    }

    /**
     * One static slot: the last registered listener wins.
     */
    public static onRefreshUserData onIRefreshUserData;

    public static void setOnRefreshUserData(onRefreshUserData onRefreshUserData) {
        onIRefreshUserData = onRefreshUserData;
    }

    private WaitDialog waitDialog;

    /***
     * 显示等待框
     */
    public void showWaitPanel(String msg) {
        Log.d("TAG","showWaitPanel开启等待层");
        // Created once, and the title is set only then, so later msg values are ignored.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getContext(), R.style.dialog);
            waitDialog.setCancelable(false);
            waitDialog.setTitleTv(msg);
        }
        // Not shown twice, nor over a finishing activity.
        if (!waitDialog.isShowing() && !getActivity().isFinishing()) {
            waitDialog.show();
        }
    }

    /***
     * 隐藏等待框
     */
    public void hideWaitPanel() {
        // Does nothing if the dialog was never created.
        if (waitDialog != null)
            waitDialog.dismiss();
    }
}
