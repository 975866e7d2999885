/*
 * Holds one record of 22 fields as plain mutable state: account identity and profile flags, a
 * start and end time, place, duration and head-count requirements, three money amounts, an
 * enrolment count and display data. Instances are filled either by the all-arguments constructor
 * or by the no-argument constructor followed by setters. No method validates, converts or links
 * fields, so every getter returns exactly what was last stored. Numeric flags are ints whose
 * meaning is not checked here, while times, distance, state and identifiers stay strings.
 */
package com.ly.mzk.bean;

public class PublstBean {
    /**
     * Unset int fields start at 0, so a record built by the no-argument constructor cannot be told
     * apart from one whose id, grade or flags really were 0.
     */
    private int account_id;
    private int account_grade;
    private int sex;
    private int is_realname_auth;
    private int is_hide;
    /**
     * Start and end times are kept as unparsed strings; nothing here checks their format or that
     * the start comes before the end.
     */
    private String start_time;
    private String end_time;
    private String server_address;
    private int server_mins;
    private int server_sex;
    private int age_section;
    private int require_num;
    /**
     * The three amounts are doubles, so binary rounding applies: for example 0.1 + 0.2 gives
     * 0.30000000000000004, which matters if a caller sums or compares them exactly.
     */
    private double reward_money;
    private double server_money;
    private double commission_money;
    private String server_desc;
    private int enroll_num;
    /**
     * Unlike the int fields above, state and distance are strings, so any numeric use needs
     * parsing by the caller, and null or non-numeric text must be handled there.
     */
    private String state;
    private String distance;
    private String main_id;
    private String pic_url;
    private String nickname;

    /**
     * Leaves ints at 0, doubles at 0.0 and strings null until setters run.
     */
    public PublstBean() {
    }

    /**
     * Arguments are positional and many share a type: five ints in a row, four more after three
     * strings, then three consecutive doubles. Swapping two of them still compiles, so call sites
     * must keep the declared order.
     */
    public PublstBean(int account_id, int account_grade, int sex, int is_realname_auth, int is_hide, String start_time, String end_time, String server_address, int server_mins, int server_sex, int age_section, int require_num, double reward_money, double server_money, double commission_money, String server_desc, int enroll_num, String state, String distance, String main_id, String pic_url, String nickname) {
        this.account_id = account_id;
        this.account_grade = account_grade;
        this.sex = sex;
        this.is_realname_auth = is_realname_auth;
        this.is_hide = is_hide;
        this.start_time = start_time;
        this.end_time = end_time;
        this.server_address = server_address;
        this.server_mins = server_mins;
        this.server_sex = server_sex;
        this.age_section = age_section;
        this.require_num = require_num;
        this.reward_money = reward_money;
        this.server_money = server_money;
        this.commission_money = commission_money;
        this.server_desc = server_desc;
        this.enroll_num = enroll_num;
        this.state = state;
        this.distance = distance;
        this.main_id = main_id;
        this.pic_url = pic_url;
        this.nickname = nickname;
    }

    public int getAccount_id() {
        return account_id;
    }

    /**
     * Setters assign without checks; any value, including a negative number or null, is stored as
     * given.
     */
    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public int getAccount_grade() {
        return account_grade;
    }

    public void setAccount_grade(int account_grade) {
        this.account_grade = account_grade;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_realname_auth() {
        return is_realname_auth;
    }

    public void setIs_realname_auth(int is_realname_auth) {
        this.is_realname_auth = is_realname_auth;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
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

    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public int getServer_mins() {
        return server_mins;
    }

    public void setServer_mins(int server_mins) {
        this.server_mins = server_mins;
    }

    public int getServer_sex() {
        return server_sex;
    }

    public void setServer_sex(int server_sex) {
        this.server_sex = server_sex;
    }

    public int getAge_section() {
        return age_section;
    }

    public void setAge_section(int age_section) {
        this.age_section = age_section;
    }

    public int getRequire_num() {
        return require_num;
    }

    public void setRequire_num(int require_num) {
        this.require_num = require_num;
    }

    public double getReward_money() {
        return reward_money;
    }

    public void setReward_money(double reward_money) {
        this.reward_money = reward_money;
    }

    public double getServer_money() {
        return server_money;
    }

    public void setServer_money(double server_money) {
        this.server_money = server_money;
    }

    public double getCommission_money() {
        return commission_money;
    }

    public void setCommission_money(double commission_money) {
        this.commission_money = commission_money;
    }

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
    }

    public int getEnroll_num() {
        return enroll_num;
    }

    public void setEnroll_num(int enroll_num) {
        this.enroll_num = enroll_num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * The nickname is returned as stored and may be null if neither the full constructor nor
     * setNickname supplied it.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
