/*
 * Holds counts, identifiers, flags and balance figures for one account as plain mutable fields
 * with getters and setters. No constructor is declared, so the implicit one leaves every int at 0,
 * the double at 0.0 and the four strings null until setters fill them. Accessors are declared in a
 * different order from the fields, and none of them validates or derives a value.
 */
package com.ly.mzk.bean;

public class UserBean {

    private int attention_num;
    private String account_no;
    private int account_id;
    private int order_num;
    private int re_order_num;
    /**
     * account_grade is a String here, while PublstBean keeps an int of the same name, so values
     * moved between the two need conversion.
     */
    private String account_grade;
    private String icon_url;
    private int is_hide;
    private int is_auth;
    private int state;
    private int used_score;
    /**
     * used_balance is a double, so sums of amounts can show binary rounding, such as 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double used_balance;
    private int fans_num;
    private String nickname;

    /**
     * account_type stands apart from the other fields but behaves like them: it defaults to 0 and
     * changes only through setAccount_type.
     */
    private int account_type;

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public double getUsed_balance() {
        return used_balance;
    }

    public void setUsed_balance(double used_balance) {
        this.used_balance = used_balance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getAccount_grade() {
        return account_grade;
    }

    public void setAccount_grade(String account_grade) {
        this.account_grade = account_grade;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public int getRe_order_num() {
        return re_order_num;
    }

    public void setRe_order_num(int re_order_num) {
        this.re_order_num = re_order_num;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getUsed_score() {
        return used_score;
    }

    public void setUsed_score(int used_score) {
        this.used_score = used_score;
    }
}
