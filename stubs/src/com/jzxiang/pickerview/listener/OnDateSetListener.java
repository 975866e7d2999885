package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Stand-in for com.jzxiang.pickerview's OnDateSetListener (no registry serves that library):
 * told the picked moment, in milliseconds, when the dialog's sure button is pressed.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
