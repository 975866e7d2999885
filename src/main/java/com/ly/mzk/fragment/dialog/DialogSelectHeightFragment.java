/*
 * Offers heights of 140 to 200 cm inclusive on NumberDialogFragment's picker and hands the picked
 * number, as text, to the listener from setOnHeightSetListener.
 */
package com.ly.mzk.fragment.dialog;

/**
 * 身高选择: 140-200 cm.
 */
public class DialogSelectHeightFragment extends NumberDialogFragment {
    public static final String TAG = "DialogSelectHeightFragment";

    private OnHeightSetListener mOnHeightSetListener;

    public interface OnHeightSetListener {
        void onHeightSet(String height);
    }

    public static DialogSelectHeightFragment newInstance(int height) {
        // A starting height outside 140-200 is clamped, so 210 opens the picker at 200 and 120
        // opens it at 140.
        return withValue(new DialogSelectHeightFragment(), height);
    }

    public void setOnHeightSetListener(OnHeightSetListener listener) {
        this.mOnHeightSetListener = listener;
    }

    @Override
    String title() {
        return "选择身高(cm)";
    }

    @Override
    int min() {
        return 140;
    }

    @Override
    int max() {
        return 200;
    }

    @Override
    void onPicked(String value) {
        if (mOnHeightSetListener != null) {
            // The value arrives as text such as "175". With no listener set, the pick is dropped.
            mOnHeightSetListener.onHeightSet(value);
        }
    }
}
