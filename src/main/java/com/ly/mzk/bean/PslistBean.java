/*
 * fastjson fills every field of an applicant through the setters. Only nickname and icon_url have
 * getters, so those two are the only values other classes can read back.
 */
package com.ly.mzk.bean;

/**
 * One applicant of a published request (an entry of _pslist).
 */
public class PslistBean {
    /**
     * Integer rather than int, so an entry without this key leaves the field null and not 0.
     */
    private Integer apply_account_id;
    private Integer is_hide;
    private String nickname;
    private String icon_url;
    private String state;

    public void setApply_account_id(Integer apply_account_id) {
        this.apply_account_id = apply_account_id;
    }

    public void setIs_hide(Integer is_hide) {
        this.is_hide = is_hide;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setState(String state) {
        this.state = state;
    }
}
