package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * 体重选择: a number picker over 35-120 kg with a 确定 button, which reports the picked weight
 * itself.
 */
public class DialogSelectWeightFragment extends DialogFragment {
    public static final String TAG = "DialogSelectWeightFragment";
    private static final String KEY_VALUE = "value";
    private static final int MIN_VALUE = 35;
    private static final int MAX_VALUE = 120;

    private OnWeightSetListener mOnWeightSetListener;

    public interface OnWeightSetListener {
        void onWeightSet(String weight);
    }

    /**
     * The picker starts at the given weight, brought into 35-120 when it lies outside.
     */
    public static DialogSelectWeightFragment newInstance(int weight) {
        DialogSelectWeightFragment fragment = new DialogSelectWeightFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VALUE, weight);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnWeightSetListener(OnWeightSetListener listener) {
        this.mOnWeightSetListener = listener;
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
                .setTitle("选择体重(kg)")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value itself goes out as text, e.g. "50".
                        if (mOnWeightSetListener != null) {
                            mOnWeightSetListener.onWeightSet(String.valueOf(picker.getValue()));
                        }
                    }
                })
                .create();
    }
}
