/*
 * Shows the given age-range texts through ChoiceDialogFragment and passes the chosen row's 1-based
 * position, as a string, to the listener set with setOnAgeSetListener.
 */
package com.ly.mzk.fragment.dialog;

import java.util.List;

/**
 * 年龄段选择: the given age ranges; reports the checked row's 1-based position as text.
 */
public class DialogAgeFragment extends ChoiceDialogFragment {
    public static final String TAG = "DialogAgeFragment";

    private OnAgeSetListener mOnAgeSetListener;

    public interface OnAgeSetListener {
        void onAgeSet(String age);
    }

    public static DialogAgeFragment newInstance(List<String> list) {
        return withList(new DialogAgeFragment(), list);
    }

    public void setOnAgeSetListener(OnAgeSetListener listener) {
        this.mOnAgeSetListener = listener;
    }

    @Override
    String title() {
        return "选择年龄段";
    }

    @Override
    void onChosen(int position) {
        if (mOnAgeSetListener != null) {
            // The position becomes text, so picking the third range reports "3". With no listener
            // set, the choice is dropped.
            mOnAgeSetListener.onAgeSet(String.valueOf(position));
        }
    }
}
