package com.ly.mzk.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 金额段 dialog of the release form. Nothing creates or calls it yet, so it has no members.
 */
public class DialogSumFragment extends DialogFragment {
}
