/*
 * Offers ages 18 to 60 inclusive on NumberDialogFragment's picker and hands the picked number, as
 * text, to the listener from setAgeSetListener.
 */
package com.ly.mzk.fragment.dialog;

/**
 * 年龄选择: 18-60.
 */
public class DialogSelectAgeFragment extends NumberDialogFragment {
    public static final String TAG = "DialogSelectAgeFragment";

    private OnAgeSetListener mOnAgeSetListener;

    public interface OnAgeSetListener {
        void onAgeSet(String age);
    }

    public static DialogSelectAgeFragment newInstance(int age) {
        // A starting age outside 18-60 is clamped, so 70 opens the picker at 60 and 10 opens it at
        // 18.
        return withValue(new DialogSelectAgeFragment(), age);
    }

    public void setAgeSetListener(OnAgeSetListener listener) {
        this.mOnAgeSetListener = listener;
    }

    @Override
    String title() {
        return "选择年龄";
    }

    @Override
    int min() {
        return 18;
    }

    @Override
    int max() {
        return 60;
    }

    @Override
    void onPicked(String value) {
        if (mOnAgeSetListener != null) {
            // The value arrives as text such as "25". With no listener set, the pick is dropped.
            mOnAgeSetListener.onAgeSet(value);
        }
    }
}
