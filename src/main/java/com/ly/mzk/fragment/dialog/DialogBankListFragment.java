/*
 * Shows the given bank names through ChoiceDialogFragment and passes the chosen row's 1-based
 * position, as a string, to the listener set with setOnBankSetListener.
 */
package com.ly.mzk.fragment.dialog;

import java.util.List;

/**
 * 银行选择: the given bank names; reports the checked row's 1-based position as text.
 */
public class DialogBankListFragment extends ChoiceDialogFragment {
    public static final String TAG = "DialogBankListFragment";

    private OnBankSetListener mOnBankSetListener;

    public interface OnBankSetListener {
        void onBankSet(String bank);
    }

    public static DialogBankListFragment newInstance(List<String> list) {
        return withList(new DialogBankListFragment(), list);
    }

    public void setOnBankSetListener(OnBankSetListener listener) {
        this.mOnBankSetListener = listener;
    }

    @Override
    String title() {
        return "选择银行";
    }

    @Override
    void onChosen(int position) {
        if (mOnBankSetListener != null) {
            // The position becomes text, so picking the second bank reports "2". With no listener
            // set, the choice is dropped.
            mOnBankSetListener.onBankSet(String.valueOf(position));
        }
    }
}
