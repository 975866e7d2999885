/*
 * Password-recovery screen: the user enters a phone number, asks for a verification code, then
 * submits that code with a new password. Both buttons share one click handler, which reads the
 * trimmed phone number and checks it through MobileUtils before any request is sent. Each request
 * goes through AppApi with mHandler and a tag. The handler reads "tag" and "return_code" from the
 * reply bundle, makes the submit button clickable again, and then either starts the code button's
 * countdown or shows an error toast.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.MobileUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.view.VerificationCodeButton;

public class GetBackPwdFragment extends Fragment implements View.OnClickListener{
    private EditText mEditTextPhoneNumber,mEditTextVCode,mEditTextPWD;
    private VerificationCodeButton mBtnGetVerification;
    private Button mBtnGetPwd;
    /**
     * These tags are passed to AppApi and read back from the reply's "tag" value, so mHandler can
     * tell which request is answering.
     */
    private static final int TAG_GET_V_CODE = 0;
    private static final int TAG_GET_PWD = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_back_pwd,container,false);
        mEditTextPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        mBtnGetVerification = (VerificationCodeButton) view.findViewById(R.id.btn_verification);
        mBtnGetVerification.setOnClickListener(this);
        mEditTextVCode = (EditText) view.findViewById(R.id.et_verification_register);
        mEditTextPWD = (EditText) view.findViewById(R.id.et_phone_pwd);
        mBtnGetPwd = (Button) view.findViewById(R.id.btn_get_pwd);
        mBtnGetPwd.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Read once for both buttons; trimming means a number typed with surrounding spaces
        // validates the same as without them.
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        switch (view.getId()){
            case R.id.btn_verification:
                // Both buttons run the same two checks in order: emptiness first, then
                // mobile-number format, each given the same message resource.
                boolean isNull = MobileUtils.isPhoneNumberEmpty(getActivity(), phoneNumber, getString(R.string.phone_number_null));
                if(!isNull){
                    boolean isPhoneNumber = MobileUtils.isMobileNumber(getActivity(),phoneNumber,getString(R.string.phone_number_null));
                    if(isPhoneNumber){
                        // The toast is shown before the request is made, so it appears even if the
                        // request later fails; the countdown starts only on a successful reply.
                        Toast.makeText(getActivity(), getResources().getString(R.string.verification_code_sended), Toast.LENGTH_LONG).show();
                        AppApi.getVCode(phoneNumber, mHandler, TAG_GET_V_CODE);
                    }
                }
                break;
            case R.id.btn_get_pwd:
                boolean isNullPhoneNumber = MobileUtils.isPhoneNumberEmpty(getActivity(),phoneNumber,getString(R.string.phone_number_null));
                if(!isNullPhoneNumber){
                    boolean isPhoneNumbered = MobileUtils.isMobileNumber(getActivity(),phoneNumber,getString(R.string.phone_number_null));
                    if(isPhoneNumbered){
                        String vCode = mEditTextVCode.getText().toString().trim();
                        // The code must be non-empty and at least six characters. A five-character
                        // code falls to the else branch and gets the same toast as an empty one;
                        // longer codes pass.
                        if(!TextUtils.isEmpty(vCode) && vCode.length() >= 6){
                            String pwd = mEditTextPWD.getText().toString().trim();
                            boolean isOk = MobileUtils.checkPWD(getActivity(), pwd, getString(R.string.error_pwd_format));
                            if(isOk){
                                // Made unclickable so repeated taps can't send duplicate reset
                                // requests; mHandler restores it on the next reply.
                                mBtnGetPwd.setClickable(false);
                                // Only the MD5 hash of the trimmed password is sent.
                                AppApi.getBackPwd(phoneNumber,vCode, MD5Util.MD5(pwd),mHandler ,TAG_GET_PWD);
                            }
                        }else{
                            Toast.makeText(getActivity(),getString(R.string.verification_code_null),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int handlerTag = data.getInt("tag");
            int code = data.getInt("return_code");
            // Runs for every reply, including a verification-code reply, so any answer re-enables
            // the submit button.
            if(!mBtnGetPwd.isClickable()){
                mBtnGetPwd.setClickable(true);
            }
            if(code == StaticCode.SUCCESS_REQUEST){
                switch (handlerTag){
                    case TAG_GET_V_CODE:
                        mBtnGetVerification.startTimer();
                        break;
                    // A successful reset has no further handling here; failures fall to the else
                    // branch like any other request.
                    case TAG_GET_PWD:
                        break;
                }
            }else{
                // Any non-success code from either request goes to ToastUtils together with the
                // whole reply bundle.
                ToastUtils.toastError(code,data,getActivity());
            }
        }
    };
}
