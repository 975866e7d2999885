package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行选择: a single-choice list of the given bank names with a 确定 button, which reports the
 * checked row as its 1-based position in text ("1" for the first bank). The listener method is
 * named onAgeSet, as its caller implements it.
 */
public class DialogBankListFragment extends DialogFragment {
    public static final String TAG = "DialogBankListFragment";
    private static final String KEY_LIST = "list";

    private OnBankSetListener mOnBankSetListener;
    /**
     * 0-based row checked when the dialog opens; the first row unless setPosition says otherwise.
     */
    private int mPosition;

    public interface OnBankSetListener {
        void onAgeSet(String bank);
    }

    /**
     * A null list shows an empty dialog, whose 确定 reports nothing.
     */
    public static DialogBankListFragment newInstance(List<String> list) {
        DialogBankListFragment fragment = new DialogBankListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnBankSetListener(OnBankSetListener listener) {
        this.mOnBankSetListener = listener;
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
                .setTitle("选择银行")
                .setSingleChoiceItems(items, checked, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked row goes out 1-based, as text: the second row gives "2".
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0 && mOnBankSetListener != null) {
                            mOnBankSetListener.onAgeSet(String.valueOf(position + 1));
                        }
                    }
                })
                .create();
    }
}
