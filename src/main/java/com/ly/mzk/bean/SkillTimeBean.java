package com.ly.mzk.bean;

/**
 * One time slot the user can offer; checked marks it as selected on the lease screen.
 */
public class SkillTimeBean {
    private String enum_code;
    private String enum_name;
    private boolean checked;

    public String getEnum_code() {
        return enum_code;
    }

    public void setEnum_code(String enum_code) {
        this.enum_code = enum_code;
    }

    public String getEnum_name() {
        return enum_name;
    }

    public void setEnum_name(String enum_name) {
        this.enum_name = enum_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
