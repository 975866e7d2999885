package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * 年龄选择: a number picker over 18-60 with a 确定 button, which reports the picked age itself.
 */
public class DialogSelectAgeFragment extends DialogFragment {
    public static final String TAG = "DialogSelectAgeFragment";
    private static final String KEY_VALUE = "value";
    private static final int MIN_VALUE = 18;
    private static final int MAX_VALUE = 60;

    private OnAgeSetListener mOnAgeSetListener;

    public interface OnAgeSetListener {
        void onAgeSet(String age);
    }

    /**
     * The picker starts at the given age, brought into 18-60 when it lies outside.
     */
    public static DialogSelectAgeFragment newInstance(int age) {
        DialogSelectAgeFragment fragment = new DialogSelectAgeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VALUE, age);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAgeSetListener(OnAgeSetListener listener) {
        this.mOnAgeSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(MIN_VALUE);
        picker.setMaxValue(MAX_VALUE);
        picker.setValue(Math.max(MIN_VALUE, Math.min(MAX_VALUE, getArguments().getInt(KEY_VALUE))));
        // Keeps the soft keyboard away: the value is chosen by scrolling only.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择年龄")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value itself goes out as text, e.g. "25".
                        if (mOnAgeSetListener != null) {
                            mOnAgeSetListener.onAgeSet(String.valueOf(picker.getValue()));
                        }
                    }
                })
                .create();
    }
}
