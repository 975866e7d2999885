/*
 * Holds the fields of a release request as sixteen String properties, each with a getter and
 * setter that read or replace the field directly. Nothing is parsed or checked here, so money
 * amounts, counts, coordinates and times stay in whatever text form the caller supplies. A field
 * that was never set reads back as null.
 */
package com.ly.mzk.bean;

public class BaseReleaseBean {

    /**
     * Every field starts as null. With no declared constructor, the implicit no-argument one is
     * the only way to create an instance, and values arrive only through the setters.
     */
    private String account_id;
    private String start_time;
    private String end_time;
    private String server_mins;
    private String server_sex;
    private String server_address;
    private String age_section;
    private String server_desc;
    private String require_num;
    /**
     * The three money fields are independent strings. No code here relates reward_money,
     * server_money and commission_money, so any total or split among them must be worked out and
     * kept consistent by the caller.
     */
    private String reward_money;
    private String server_money;
    private String commission_money;
    /**
     * Longitude and latitude are kept as text. Converting them to numbers, and handling an empty
     * or malformed value, happens wherever they are read.
     */
    private String lng;
    private String lat;
    /**
     * device_type and pay_type are free text; this class defines no set of allowed values for
     * either.
     */
    private String device_type;
    private String pay_type;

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

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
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

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
