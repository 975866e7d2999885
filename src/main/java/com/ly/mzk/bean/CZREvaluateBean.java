package com.ly.mzk.bean;

/**
 * One evaluation of a renter. The date line is read through getData(), so fastjson maps it from the
 * key "data".
 */
public class CZREvaluateBean {
    private String content;
    private String data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
