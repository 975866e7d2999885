package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 时长选择: a single-choice list of the texts given to init, with a 确定 button, which reports the
 * checked row as its 1-based position (1 for the first text). The first row is checked when the
 * dialog opens.
 */
public class DialogNumberFragment extends DialogFragment {
    public static final String TAG = "DialogNumberFragment";
    private static final String KEY_VALUES = "values";

    private OnDurationSetListener mOnDurationSetListener;

    public interface OnDurationSetListener {
        void onDurationSet(int duration);
    }

    /**
     * Must run before the dialog is first shown; the texts are kept in the arguments.
     */
    public void init(String[] displayValues) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_VALUES, displayValues);
        setArguments(bundle);
    }

    public void setOnDurationSetListener(OnDurationSetListener listener) {
        this.mOnDurationSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = getArguments().getStringArray(KEY_VALUES);
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择时长")
                .setSingleChoiceItems(items, items.length > 0 ? 0 : -1, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0 && mOnDurationSetListener != null) {
                            mOnDurationSetListener.onDurationSet(position + 1);
                        }
                    }
                })
                .create();
    }
}
