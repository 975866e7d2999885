package com.jzxiang.pickerview.data;

/**
 * Stand-in for com.jzxiang.pickerview's Type (no registry serves that library): which fields the
 * TimePickerDialog lets the user pick.
 */
public enum Type {
    // year, month, day, hour and minute
    ALL,
    // year, month and day
    YEAR_MONTH_DAY
}
