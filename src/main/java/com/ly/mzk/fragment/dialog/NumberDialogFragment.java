package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * A number picker over the subclass's range with a 确定 button, which reports the picked value
 * itself as text (e.g. "25").
 */
abstract class NumberDialogFragment extends DialogFragment {
    private static final String KEY_VALUE = "value";

    /**
     * The picker starts at the given value, brought into the range when it lies outside.
     */
    static <T extends NumberDialogFragment> T withValue(T fragment, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VALUE, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    abstract String title();

    abstract int min();

    abstract int max();

    abstract void onPicked(String value);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min());
        picker.setMaxValue(max());
        picker.setValue(Math.max(min(), Math.min(max(), getArguments().getInt(KEY_VALUE))));
        // Keeps the soft keyboard away: the value is chosen by scrolling only.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title())
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPicked(String.valueOf(picker.getValue()));
                    }
                })
                .create();
    }
}
