/*
 * Holds one detail record entirely as strings. It covers the same kinds of values that PublstBean
 * keeps as ints and doubles, plus three label strings paired with server_mins, server_sex and
 * age_section, and op and state values. Each field has a getter and setter that store and return
 * the value unchanged. Nothing keeps a label in step with its raw value, parses times or amounts,
 * or sets a default, so all nineteen fields start as null.
 */
package com.ly.mzk.bean;

public class WBDetailsBean {

    /**
     * main_id and account_id are strings here, while PublstBean keeps account_id as an int, so
     * values moved between them need conversion.
     */
    private String main_id;
    private String account_id;
    private String start_time;
    private String end_time;
    private String server_mins;
    private String server_sex;
    private String server_address;
    private String age_section;
    private String require_num;
    /**
     * Money amounts stay text, so callers convert them before arithmetic and must handle null or
     * bad content; for example, Double.parseDouble("abc") throws NumberFormatException.
     */
    private String reward_money;
    private String server_money;
    private String commission_money;
    private String server_desc;
    private String enroll_num;
    /**
     * Each label sits beside its raw value, and setting server_mins does not update
     * server_mins_label, so both must be set together.
     */
    private String server_mins_label;
    private String server_sex_label;
    private String age_section_label;
    private String op;
    private String state;

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getServer_mins() {
        return server_mins;
    }

    public void setServer_mins(String server_mins) {
        this.server_mins = server_mins;
    }

    public String getServer_sex() {
        return server_sex;
    }

    public void setServer_sex(String server_sex) {
        this.server_sex = server_sex;
    }

    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public String getAge_section() {
        return age_section;
    }

    public void setAge_section(String age_section) {
        this.age_section = age_section;
    }

    public String getRequire_num() {
        return require_num;
    }

    public void setRequire_num(String require_num) {
        this.require_num = require_num;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getServer_money() {
        return server_money;
    }

    public void setServer_money(String server_money) {
        this.server_money = server_money;
    }

    public String getCommission_money() {
        return commission_money;
    }

    public void setCommission_money(String commission_money) {
        this.commission_money = commission_money;
    }

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
    }

    public String getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(String enroll_num) {
        this.enroll_num = enroll_num;
    }

    public String getServer_mins_label() {
        return server_mins_label;
    }

    /**
     * The parameter name differs only by its leading capital; it still assigns the
     * server_mins_label field.
     */
    public void setServer_mins_label(String Server_mins_label) {
        this.server_mins_label = Server_mins_label;
    }

    public String getServer_sex_label() {
        return server_sex_label;
    }

    public void setServer_sex_label(String server_sex_label) {
        this.server_sex_label = server_sex_label;
    }

    public String getAge_section_label() {
        return age_section_label;
    }

    public void setAge_section_label(String age_section_label) {
        this.age_section_label = age_section_label;
    }

    /**
     * No fixed set of values is enforced for state or op; any string, including null, is accepted.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
