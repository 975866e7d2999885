package com.ly.mzk.bean;

/**
 * One question offered on the choose-question page.
 */
public class ChoiceQuestionBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
