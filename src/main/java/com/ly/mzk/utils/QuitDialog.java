/*
 * Builds dialog content by hand and also shows an inflated confirm dialog. show3 puts together a
 * vertical layout: a header row with an info icon and a title, then a white body with the message
 * text and a row of three equal-width buttons. It sets no listeners, so callers attach them to the
 * public button fields afterwards. showDialogFromConfig stands apart: it fills a layout resource
 * into a Dialog and reports confirmation to a Handler with message 1.
 */
package com.ly.mzk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.activity.MainActivity;

/**
 * 
 * 描述：对话框
 * 
 */
public class QuitDialog extends LinearLayout {

	Context	context;

	/**
	 * Added to every text size below; at 0 the title is 20sp, the content 18sp and each button
	 * 16sp.
	 */
	private float textSizeOffset = 0;
	
	public Button	center;

	public Button	cancle, ok;

	public TextView	title, content;
	

	public QuitDialog(Context context) {

		super(context);
		this.context = context;
	}

	/**
	 * Adds views on every call, so calling it twice on one instance repeats the whole layout; it
	 * returns this so construction and layout can be chained.
	 */
	public QuitDialog show3() {

		setOrientation(LinearLayout.VERTICAL);

		// The header row is four fifths of MainActivity.SCWIDTH wide using integer division; a
		// value of 1080 gives 864.
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(MainActivity.SCWIDTH * 4 / 5,
				LayoutParams.MATCH_PARENT);
		LinearLayout lay1 = new LinearLayout(context);
		lay1.setPadding(0, 5, 0, 5);
		lay1.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout lay2 = new LinearLayout(context);
		lay2.setOrientation(LinearLayout.VERTICAL);
		addView(lay1, lp0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lay2.setPadding(5, 5, 5, 5);
		addView(lay2, lp2);
		ImageView infoLog = new ImageView(context);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		infoLog.setBackgroundResource(android.R.drawable.ic_dialog_info);
		lp3.setMargins(5, 0, 0, 0);
		lay1.addView(infoLog, lp3);
		title = new TextView(context);
		title.setTextColor(0xffffffff);
		title.setTextSize(20 + textSizeOffset);
		title.setText("提示");

		LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp4.setMargins(5, 0, 0, 0);
		lay1.addView(title, lp4);
		content = new TextView(context);
		content.setTextColor(0xff000000);
		content.setTextSize(18 + textSizeOffset);
		content.setText("  选择文件 ");
		// The minimum width works out to DENSITY times 384; with DENSITY 2.0 the message text is
		// at least 768 pixels wide.
		content.setMinWidth((int) (MainActivity.DENSITY * 1920 / 5));
		lay2.setBackgroundColor(0XFFFFFFFF);
		LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		lp6.setMargins(5, 8, 5, 5);

		lay2.addView(content, lp6);

		LinearLayout buttonLayout = new LinearLayout(context);
		LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lps.setMargins(0, 10, 0, 0);
		lay2.addView(buttonLayout, lps);
		ok = new Button(context);
		ok.setText("拍照");
		ok.setGravity(Gravity.CENTER);
		ok.setTextColor(0xff000000);
		ok.setTextSize(16 + textSizeOffset);
		ok.setPadding(5, 5, 5, 5);
		center = new Button(context);
		center.setText("手机照片");
		center.setGravity(Gravity.CENTER);
		center.setTextColor(0xff000000);
		center.setTextSize(16 + textSizeOffset);
		center.setPadding(5, 5, 5, 5);
		cancle = new Button(context);
		cancle.setText("取消");
		cancle.setTextColor(0xff000000);
		cancle.setPadding(5, 5, 5, 5);
		cancle.setTextSize(16 + textSizeOffset);
		cancle.setGravity(Gravity.CENTER);

		// Each button gets its own params object with weight 1, so the three share the row evenly;
		// only the outer two get a side margin of 10.
		LayoutParams p = new LinearLayout.LayoutParams((int) (100 * MainActivity.DENSITY), LayoutParams.WRAP_CONTENT, 1);
		p.leftMargin = 10;
		buttonLayout.addView(ok, p);

		p = new LinearLayout.LayoutParams((int) (100 * MainActivity.DENSITY), LayoutParams.WRAP_CONTENT, 1);
		buttonLayout.addView(center, p);

		p = new LinearLayout.LayoutParams((int) (100 * MainActivity.DENSITY), LayoutParams.WRAP_CONTENT, 1);
		p.rightMargin = 10;
		buttonLayout.addView(cancle, p);

		return this;
	}
	
	/**
	 *
	 * @param context
	 * @param title
	 * @param msg
	 * @param positiveName
	 * @param handler
	 */
	public static void showDialogFromConfig(Context context,final String title,
			final String msg, final String positiveName,
			final Handler handler) {
		// Any exception while building or showing the dialog, such as a view id missing from the
		// layout, is printed and the dialog is not shown.
		try {
			LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Dialog dialog = new Dialog(context, R.style.Dialog);
			View loginLayout = lay.inflate(R.layout.logout_layout, null);

			dialog.addContentView(loginLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout layout = (LinearLayout)loginLayout.findViewById(R.id.cancel_lay);
			final Button confirm_btn = (Button) loginLayout.findViewById(R.id.negativeButton);
			Button cancelButton = (Button) loginLayout.findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();

				}
			});

			confirm_btn.setText(positiveName);

			TextView amount = (TextView) loginLayout.findViewById(R.id.amount);
			// The title argument goes into the view with id amount, and msg goes into the view
			// with id title.
			amount.setText(title);

			TextView textView = (TextView) loginLayout.findViewById(R.id.title);
			textView.setText(msg);

			confirm_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					// Disabling the button before sending keeps a quick second tap from posting
					// message 1 twice; handler must be non-null or the tap throws.
					confirm_btn.setEnabled(false);

					handler.sendEmptyMessage(1);
					dialog.dismiss();
				}
			});

			// With back and outside taps both turned off, only the cancel button or the confirm
			// button closes the dialog.
			dialog.setCanceledOnTouchOutside(false);

			dialog.setCancelable(false);
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
