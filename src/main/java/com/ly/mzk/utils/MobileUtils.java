/*
 * Static checks for form input: each method tests one string, shows the given message as a short
 * Toast when the test fails, and returns the result so the caller can stop early.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Describe:封装电话号码，验证密码等常用方法
 * 
 */
public class MobileUtils {

	//密码格式：6到16位字母或数字
	public static  final  String REGEX_PASSWORD="^[a-zA-Z0-9]{6,16}$";
	/**
	 * 检查手机号码是否为空
	 *
	 * @param context
	 * @param toastStr
	 * @return
	 */
	public static boolean isPhoneNumberEmpty(final Context context, final String phoneString, final String toastStr) {

		boolean isEmpty = false;

		if (TextUtils.isEmpty(phoneString)) {

			Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
			isEmpty = true;

		}

		return isEmpty;

	}

	/**
	 * 验证手机号码格式
	 * @return true,false
	 */
	public static boolean isMobileNumber(final Context context, final String mobiles, final String toast) {

		String regex = "[1][3578]\\d{9}";
		// String.matches needs the whole string to fit: 11 digits, a 1 then 3, 5, 7 or 8, so
		// 13812345678 passes while 12812345678 or a 10-digit number fails; a null string throws.
		boolean isMobile = mobiles.matches(regex);
		if (!isMobile)
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();

		return isMobile;

	}


	/**
	 * 验证密码
	 *
	 * @param pwd
	 */

	public static boolean checkPWD(final Context context, final String pwd, final String toast) {
		// For example abc123 passes, while abc12 (too short) or abc_123 (underscore) fails and
		// shows the toast.
		boolean isPWD = pwd.matches(REGEX_PASSWORD);
		if (!isPWD)
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();

		return isPWD;
	}


}
