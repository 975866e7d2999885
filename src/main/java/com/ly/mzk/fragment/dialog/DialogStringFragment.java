package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the given texts (the release form uses it for the service duration): a
 * single-choice list with a 确定 button, which reports the checked row as its 1-based position in
 * text ("1" for the first text).
 */
public class DialogStringFragment extends DialogFragment {
    public static final String TAG = "DialogStringFragment";
    private static final String KEY_LIST = "list";

    private OnDurationSetListener mOnDurationSetListener;
    /**
     * 0-based row checked when the dialog opens; the first row unless setPosition says otherwise.
     */
    private int mPosition;

    public interface OnDurationSetListener {
        void onDurationSet(String duration);
    }

    /**
     * A null list shows an empty dialog, whose 确定 reports nothing.
     */
    public static DialogStringFragment newInstance(List<String> list) {
        DialogStringFragment fragment = new DialogStringFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDurationSetListener(OnDurationSetListener listener) {
        this.mOnDurationSetListener = listener;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> list = getArguments().getStringArrayList(KEY_LIST);
        String[] items = list.toArray(new String[list.size()]);
        int checked = (mPosition >= 0 && mPosition < items.length) ? mPosition : -1;
        return new AlertDialog.Builder(getActivity())
                .setTitle("请选择")
                .setSingleChoiceItems(items, checked, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked row goes out 1-based, as text: the second row gives "2".
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0 && mOnDurationSetListener != null) {
                            mOnDurationSetListener.onDurationSet(String.valueOf(position + 1));
                        }
                    }
                })
                .create();
    }
}
