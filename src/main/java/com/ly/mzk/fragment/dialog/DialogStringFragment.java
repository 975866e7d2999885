package com.ly.mzk.fragment.dialog;

import java.util.List;

/**
 * Picks one of the given texts (the release form uses it for the service duration); reports
 * the checked row's 1-based position as text.
 */
public class DialogStringFragment extends ChoiceDialogFragment {
    public static final String TAG = "DialogStringFragment";

    private OnDurationSetListener mOnDurationSetListener;

    public interface OnDurationSetListener {
        void onDurationSet(String duration);
    }

    public static DialogStringFragment newInstance(List<String> list) {
        return withList(new DialogStringFragment(), list);
    }

    public void setOnDurationSetListener(OnDurationSetListener listener) {
        this.mOnDurationSetListener = listener;
    }

    @Override
    String title() {
        return "请选择";
    }

    @Override
    void onChosen(int position) {
        if (mOnDurationSetListener != null) {
            mOnDurationSetListener.onDurationSet(String.valueOf(position));
        }
    }
}
