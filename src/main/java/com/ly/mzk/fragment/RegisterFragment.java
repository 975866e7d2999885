/*
 * Collects a phone number, verification code, password and optional referral code for sign-up and
 * sends them through AppApi. Both buttons go through onClick, which checks the phone number first;
 * the code button then requests a code, and the register button also requires a non-empty code and
 * password and sends the password as an MD5Util hash. Replies come back as messages to mHandler,
 * whose tag says which request answered: a sent code starts the button's countdown, a successful
 * sign-up closes the activity, and any other return code goes to ToastUtils.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.MobileUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.view.VerificationCodeButton;

/**
 * @describe 注册fragment
 */

public class RegisterFragment extends Fragment implements View.OnClickListener {
    private EditText mEditTextPhoneNumber;
    private VerificationCodeButton mBtnGetVerification;
    private EditText mEditTextVCode;
    private EditText mEditTextPwd;
    private EditText mEditTextReferral;
    /**
     * Passed with each request and read back from the reply bundle under "tag", so mHandler knows
     * which request a reply belongs to.
     */
    private final static int TAG_GET_V_CODE = 0;
    private final static int TAG_REGISTER = 1;

    public RegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        mEditTextPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number_register);
        mBtnGetVerification = (VerificationCodeButton) view.findViewById(R.id.btn_verification_register);
        mEditTextPwd = (EditText) view.findViewById(R.id.et_phone_password_register);
        mEditTextReferral = (EditText) view.findViewById(R.id.et_referral_register);
        mEditTextVCode = (EditText) view.findViewById(R.id.et_verification_register);
        mBtnGetVerification.setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The phone number is read once here because both buttons validate it the same way.
        String strPhoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_verification_register://获取验证码
                // A code is requested only when the number passes both the empty check and the
                // mobile-number check.
                if (!MobileUtils.isPhoneNumberEmpty(getActivity(), strPhoneNumber, getString(R.string.phone_number_null)) && MobileUtils.isMobileNumber(getActivity(), strPhoneNumber, getString(R.string.phone_number_null))) {
                    AppApi.getVCode(strPhoneNumber, mHandler, TAG_GET_V_CODE);
                }
                break;
            case R.id.btn_register://注册
                //input check
                if (!MobileUtils.isPhoneNumberEmpty(getActivity(), strPhoneNumber, getString(R.string.phone_number_null)) && MobileUtils.isMobileNumber(getActivity(), strPhoneNumber, getString(R.string.phone_number_null))) {
                    String strVerification = mEditTextVCode.getText().toString().trim();
                    if (TextUtils.isEmpty(strVerification)) {
                        Toast.makeText(getActivity(), getString(R.string.verification_code_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String strPwd = mEditTextPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(strPwd)) {
                        Toast.makeText(getActivity(), getString(R.string.password_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The referral code is not checked, so an empty one is sent as is.
                    String strReferral = mEditTextReferral.getText().toString().trim();
                    // Only the MD5 hash of the trimmed password is sent; the plain text never goes
                    // to AppApi.
                    AppApi.register(strPhoneNumber, MD5Util.MD5(strPwd), strVerification, strReferral, mHandler, TAG_REGISTER);

                }
                break;
            default:
        }


    }


    /**
     * Receives AppApi replies as messages whose data bundle carries "return_code" and "tag".
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity, when there is nothing
            // to show toasts in or finish.
            if (getActivity() == null) return;
            Bundle bundle = msg.getData();
            int returnCode = bundle.getInt("return_code");
            int tag = bundle.getInt("tag");
            if (returnCode == StaticCode.SUCCESS_REQUEST) {//interface return success
                switch (tag) {
                    case TAG_GET_V_CODE:
                        // The countdown starts only after the server confirms the code was sent,
                        // not when the button is pressed.
                        mBtnGetVerification.startTimer();
                        Toast.makeText(getActivity(), getResources().getString(R.string.verification_code_sended), Toast.LENGTH_LONG).show();
                        break;
                    case TAG_REGISTER:
                        Toast.makeText(getActivity(), getResources().getString(R.string.register_success), Toast.LENGTH_LONG).show();
                        // Finishing the hosting activity leaves the registration screen once
                        // sign-up succeeds.
                        getActivity().finish();
                        break;
                }
            } else {
                // Any return code other than StaticCode.SUCCESS_REQUEST is reported through
                // ToastUtils, for either request.
                ToastUtils.toastError(returnCode, bundle, getActivity());
            }

        }
    };
}
