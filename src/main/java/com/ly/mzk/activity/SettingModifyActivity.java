/*
 * Lets the signed-in user change their password. Both fields must be non-empty and pass
 * MobileUtils.checkPWD, and then AppApi.updatePwd receives the account id and the MD5 hashes of
 * the old and new passwords. The button is made unclickable while the request runs, and mHandler
 * makes it clickable again on any reply. A success reply shows a toast and closes the screen.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * 修改密码
 */
public class SettingModifyActivity extends AppCompatActivity implements
		View.OnClickListener {

	private EditText mEToldPWD;
	private EditText mETnewPWD;
	private Button mChangePWD;
	private static final int TAG_UPDATE_PWD = 0;
	private UserInfoBean userInfoBean;
	/**
	 * Stays "0" unless stored "sp_user_data" provides an account id.
	 */
	private String AccountId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_modify);
		initTitleBar();
		initview();
	}

	protected void initTitleBar() {
		TextView back = (TextView) findViewById(R.id.title_bar_back);
		TextView title = (TextView) findViewById(R.id.title_bar_title);

		title.setText(getResources().getString(R.string.user_setting_modify));

		back.setOnClickListener(this);
	}

	public void initview() {
		mChangePWD = (Button) findViewById(R.id.btn_change_pwd);
		mEToldPWD = (EditText) findViewById(R.id.et_old_pwd);
		mETnewPWD = (EditText) findViewById(R.id.et_new_pwd);

		mChangePWD.setOnClickListener(this);

		// Stored user data is read as JSON into UserInfoBean only to get the account id.
		if (SPUtils.contains(getBaseContext(), "sp_user_data")) {
			String jsonData = (String) SPUtils.get(getBaseContext(),
					"sp_user_data", "");
			userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
			AccountId = userInfoBean.getAccount_id();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_bar_back:
			finish();
			break;

		case R.id.btn_change_pwd:
			String oldPWD = mEToldPWD.getText().toString().trim();
			// Each field is trimmed, then must be non-empty and pass checkPWD with the format
			// error message. The new password is only checked once the old one has passed.
			if (!TextUtils.isEmpty(oldPWD)
					&& MobileUtils.checkPWD(getBaseContext(), oldPWD,
							getString(R.string.error_pwd_format))) {
				String newPWD = mETnewPWD.getText().toString().trim();
				if (!TextUtils.isEmpty(newPWD)
						&& MobileUtils.checkPWD(getBaseContext(), newPWD,
								getString(R.string.error_pwd_format))) {
					// Blocks repeat taps until mHandler receives a reply.
					mChangePWD.setClickable(false);
					// Only MD5 hashes of the two passwords are passed to the request, never the
					// plain text.
					AppApi.updatePwd(AccountId, MD5Util.MD5(oldPWD), MD5Util.MD5(newPWD),
							mHandler, TAG_UPDATE_PWD);
				}
			}
			break;
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int handlerTag = data.getInt("tag");
			int code = data.getInt("return_code");
			
			// The button is made clickable again before the code is checked, so a failed update
			// can be retried.
			if (!mChangePWD.isClickable()) {
				mChangePWD.setClickable(true);
			}
			// Success toasts and closes only for TAG_UPDATE_PWD. Any failure code goes to
			// ToastUtils with the full bundle.
			if (code == StaticCode.SUCCESS_REQUEST) {
				switch (handlerTag) {
				case TAG_UPDATE_PWD:
					Toast.makeText(SettingModifyActivity.this.getBaseContext(), getResources().getString(R.string.update_pwd_success), Toast.LENGTH_LONG).show();
					finish();
					break;

				default:
					break;
				}
			} else {
				ToastUtils.toastError(code, data, SettingModifyActivity.this.getBaseContext());
			}
		}
	};
}
