/*
 * A dialog that shows a title from the dialog_wait layout; the layout is inflated in the
 * constructor, so setTitleTv and setTitleTvSize work right after construction.
 */
package com.ly.mzk.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;

public class WaitDialog extends Dialog {
	private Context ctx;
	private TextView titleTv;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		this.ctx=context;
		initGUI();
	}

	private void initGUI(){
		View v= LayoutInflater.from(ctx).inflate(R.layout.dialog_wait, null);
		titleTv=(TextView)v.findViewById(R.id.titleTv);
		setContentView(v);
	}

	public void setTitleTv(String titleStr) {
		this.titleTv.setText(titleStr);
	}

	public void setTitleTvSize(int titleStrSize) {
		// The size is in dip, so 16 gives 16dp whatever the user's font scale is.
		this.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleStrSize);
	}
}
