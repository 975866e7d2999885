package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄段选择: a single-choice list of the given age ranges with a 确定 button, which reports the
 * checked row as its 1-based position in text ("1" for the first range).
 */
public class DialogAgeFragment extends DialogFragment {
    public static final String TAG = "DialogAgeFragment";
    private static final String KEY_LIST = "list";

    private OnAgeSetListener mOnAgeSetListener;
    /**
     * 0-based row checked when the dialog opens; the first row unless setPosition says otherwise.
     */
    private int mPosition;

    public interface OnAgeSetListener {
        void onAgeSet(String age);
    }

    /**
     * A null list shows an empty dialog, whose 确定 reports nothing.
     */
    public static DialogAgeFragment newInstance(List<String> list) {
        DialogAgeFragment fragment = new DialogAgeFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnAgeSetListener(OnAgeSetListener listener) {
        this.mOnAgeSetListener = listener;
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
                .setTitle("选择年龄段")
                .setSingleChoiceItems(items, checked, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked row goes out 1-based, as text: the second row gives "2".
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0 && mOnAgeSetListener != null) {
                            mOnAgeSetListener.onAgeSet(String.valueOf(position + 1));
                        }
                    }
                })
                .create();
    }
}
