package com.ly.mzk.bean;

/**
 * One service-duration choice of the release form (an entry of _smlist).
 * The code is what is sent, the name what is shown.
 */
public class SmlstBean {
    private int code;
    private String name;

    public SmlstBean(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
