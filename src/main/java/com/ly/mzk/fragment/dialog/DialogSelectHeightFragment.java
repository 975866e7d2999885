package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * 身高选择: a number picker over 140-200 cm with a 确定 button, which reports the picked height
 * itself.
 */
public class DialogSelectHeightFragment extends DialogFragment {
    public static final String TAG = "DialogSelectHeightFragment";
    private static final String KEY_VALUE = "value";
    private static final int MIN_VALUE = 140;
    private static final int MAX_VALUE = 200;

    private OnHeightSetListener mOnHeightSetListener;

    public interface OnHeightSetListener {
        void onHeightSet(String height);
    }

    /**
     * The picker starts at the given height, brought into 140-200 when it lies outside.
     */
    public static DialogSelectHeightFragment newInstance(int height) {
        DialogSelectHeightFragment fragment = new DialogSelectHeightFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VALUE, height);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnHeightSetListener(OnHeightSetListener listener) {
        this.mOnHeightSetListener = listener;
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
                .setTitle("选择身高(cm)")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value itself goes out as text, e.g. "170".
                        if (mOnHeightSetListener != null) {
                            mOnHeightSetListener.onHeightSet(String.valueOf(picker.getValue()));
                        }
                    }
                })
                .create();
    }
}
