package com.ly.mzk.bean;

/**
 * One age-range choice of the release form (an entry of _aslist).
 * The code is what is sent, the name what is shown.
 */
public class AslstBean {
    private int code;
    private String name;

    public AslstBean(int code, String name) {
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
