package com.ly.mzk.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of the given texts with a 确定 button, which hands the checked row on as its
 * 1-based position (2 for the second row); the subclasses name the dialog and report the row.
 */
abstract class ChoiceDialogFragment extends DialogFragment {
    private static final String KEY_LIST = "list";

    /**
     * 0-based row checked when the dialog opens; the first row unless setPosition says otherwise.
     */
    private int mPosition;

    /**
     * Keeps the texts in the arguments. A null list shows an empty dialog, whose 确定 reports
     * nothing.
     */
    static <T extends ChoiceDialogFragment> T withList(T fragment, List<String> list) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST, list == null ? new ArrayList<String>() : new ArrayList<String>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    abstract String title();

    abstract void onChosen(int position);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> list = getArguments().getStringArrayList(KEY_LIST);
        String[] items = list.toArray(new String[list.size()]);
        int checked = (mPosition >= 0 && mPosition < items.length) ? mPosition : -1;
        return new AlertDialog.Builder(getActivity())
                .setTitle(title())
                .setSingleChoiceItems(items, checked, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0) {
                            onChosen(position + 1);
                        }
                    }
                })
                .create();
    }
}
