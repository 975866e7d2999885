package com.ly.mzk.bean;

/**
 * One entry of the _evlist array of an evaluation reply; fastjson fills it through the setters.
 */
public class EVListBean {
    private String content;
    private String evaluate_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }
}
