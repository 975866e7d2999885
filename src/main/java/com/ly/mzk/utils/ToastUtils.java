/*
 * Toast helpers for server error bundles and empty input.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * The code argument is ignored; the message is the bundle's return_info string, shown as a
	 * long toast.
	 */
	public static void toastError(int code, Bundle extra, Context con) {

		String errorStr = extra.getString("return_info");
		Toast.makeText(con, errorStr, Toast.LENGTH_LONG).show();

	}

	/**
	 * 检查是否为空
	 *
	 * @param context
	 * @param toastStr
	 * @return
	 */
	public static boolean isEmpty(final Context context, final String text, final String toastStr) {

		boolean isEmpty = false;

		// TextUtils.isEmpty treats null and the empty string alike, so both show toastStr and
		// return true.
		if (TextUtils.isEmpty(text)) {

			Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
			isEmpty = true;

		}

		return isEmpty;

	}
}
