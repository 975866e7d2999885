package com.ly.mzk.bean;

/**
 * Reply of getMyInfo. "base" is a JSON object in the reply; held as a String, fastjson keeps its
 * JSON text, which is then parsed again as MyBaseInfoBean. The "pics" array is read from the raw
 * reply instead.
 */
public class MyInfoBean {
    private String base;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }
}
