package com.ly.mzk.fragment.dialog;

import java.util.Arrays;

/**
 * 时长选择: the texts given to init; reports the checked row's 1-based position (1 for the first
 * text). The first row is checked when the dialog opens.
 */
public class DialogNumberFragment extends ChoiceDialogFragment {
    public static final String TAG = "DialogNumberFragment";

    private OnDurationSetListener mOnDurationSetListener;

    public interface OnDurationSetListener {
        void onDurationSet(int duration);
    }

    /**
     * Must run before the dialog is first shown; the texts are kept in the arguments.
     */
    public void init(String[] displayValues) {
        withList(this, Arrays.asList(displayValues));
    }

    public void setOnDurationSetListener(OnDurationSetListener listener) {
        this.mOnDurationSetListener = listener;
    }

    @Override
    String title() {
        return "选择时长";
    }

    @Override
    void onChosen(int position) {
        if (mOnDurationSetListener != null) {
            mOnDurationSetListener.onDurationSet(position);
        }
    }
}
