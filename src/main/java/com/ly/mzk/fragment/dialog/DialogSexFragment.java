/*
 * Shows the given sex names through ChoiceDialogFragment and passes the chosen row's 1-based
 * position, as a string, to the listener set with setOnSexSetListener.
 */
package com.ly.mzk.fragment.dialog;

import java.util.List;

/**
 * 性别选择: the given names; reports the checked row's 1-based position as text.
 */
public class DialogSexFragment extends ChoiceDialogFragment {
    public static final String TAG = "DialogSexFragment";

    private OnSexSetListener mOnSexSetListener;

    public interface OnSexSetListener {
        void onSexSet(String sex);
    }

    public static DialogSexFragment newInstance(List<String> list) {
        return withList(new DialogSexFragment(), list);
    }

    public void setOnSexSetListener(OnSexSetListener listener) {
        this.mOnSexSetListener = listener;
    }

    @Override
    String title() {
        return "选择性别";
    }

    @Override
    void onChosen(int position) {
        if (mOnSexSetListener != null) {
            // The position becomes text, so picking the first name reports "1". With no listener
            // set, the choice is dropped.
            mOnSexSetListener.onSexSet(String.valueOf(position));
        }
    }
}
