/*
 * Offers weights of 35 to 120 kg inclusive on NumberDialogFragment's picker and hands the picked
 * number, as text, to the listener from setOnWeightSetListener.
 */
package com.ly.mzk.fragment.dialog;

/**
 * 体重选择: 35-120 kg.
 */
public class DialogSelectWeightFragment extends NumberDialogFragment {
    public static final String TAG = "DialogSelectWeightFragment";

    private OnWeightSetListener mOnWeightSetListener;

    public interface OnWeightSetListener {
        void onWeightSet(String weight);
    }

    public static DialogSelectWeightFragment newInstance(int weight) {
        // A starting weight outside 35-120 is clamped, so 150 opens the picker at 120 and 30 opens
        // it at 35.
        return withValue(new DialogSelectWeightFragment(), weight);
    }

    public void setOnWeightSetListener(OnWeightSetListener listener) {
        this.mOnWeightSetListener = listener;
    }

    @Override
    String title() {
        return "选择体重(kg)";
    }

    @Override
    int min() {
        return 35;
    }

    @Override
    int max() {
        return 120;
    }

    @Override
    void onPicked(String value) {
        if (mOnWeightSetListener != null) {
            // The value arrives as text such as "60". With no listener set, the pick is dropped.
            mOnWeightSetListener.onWeightSet(value);
        }
    }
}
