/*
 * Plain holder for one grade entry with seven String fields: a code, a name, a money amount, three
 * counts and a rate. Values are kept exactly as supplied, with no parsing, so numeric conversion
 * and empty or null cases are left to whoever reads them. The class has no Parcelable support.
 */
package com.ly.mzk.bean;

public class GradeListBean {
    private String grade_code;
    private String grade_name;
    private String grade_money;
    private String publish_num;
    private String quest_num;
    private String grab_num;
    /**
     * The rate is text as well. No range or format is enforced, so a percent sign or a decimal
     * fraction passes through unchanged.
     */
    private String score_rate;

    public String getGrade_code() {
        return grade_code;
    }

    public void setGrade_code(String grade_code) {
        this.grade_code = grade_code;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getGrade_money() {
        return grade_money;
    }

    public void setGrade_money(String grade_money) {
        this.grade_money = grade_money;
    }

    public String getPublish_num() {
        return publish_num;
    }

    public void setPublish_num(String publish_num) {
        this.publish_num = publish_num;
    }

    public String getQuest_num() {
        return quest_num;
    }

    public void setQuest_num(String quest_num) {
        this.quest_num = quest_num;
    }

    public String getGrab_num() {
        return grab_num;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }
}
