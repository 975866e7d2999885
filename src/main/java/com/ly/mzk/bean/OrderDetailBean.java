/*
 * Models an order detail as one PubBean plus a list of PslistBean entries, exposed through getters
 * and setters. PubBean is a non-static inner class that holds the order's own fields. Most of its
 * numeric values are typed as int, while times, address, description, state and op are strings.
 * Because PubBean is an inner class, each instance is tied to an enclosing OrderDetailBean, for
 * example outer.new PubBean().
 */
package com.ly.mzk.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * Both fields start as null. get_pslist returns the stored list itself, so any change made
     * through the returned list is seen by this bean.
     */
    private PubBean _pub;
    private List<PslistBean> _pslist;

    public PubBean get_pub() {
        return _pub;
    }

    public void set_pub(PubBean _pub) {
        this._pub = _pub;
    }

    public List<PslistBean> get_pslist() {
        return _pslist;
    }

    public void set_pslist(List<PslistBean> _pslist) {
        this._pslist = _pslist;
    }

    /**
     * Because it is non-static, its implicit constructor takes the enclosing OrderDetailBean as a
     * hidden parameter. Any code that creates a PubBean must supply that outer instance.
     */
    public class PubBean {

        /**
         * Unlike PubInfoBean, which keeps these values as strings, account_id and the counts and
         * amounts here are ints. An unset value therefore reads as 0 and cannot be told apart from
         * a real zero.
         */
        private int account_id;
        private String start_time;
        private String end_time;
        private int server_mins;
        private String main_id;
        /**
         * server_sex and age_section are int codes in this class, and nothing here maps them to
         * labels.
         */
        private int server_sex;
        private String server_address;
        private int age_section;
        private String server_desc;
        private int require_num;
        /**
         * The money fields are whole ints, so a fractional amount such as 12.5 cannot be stored.
         * Any fractional part must be converted or removed before a setter is called.
         */
        private int reward_money;
        private int server_money;
        private int commission_money;
        /**
         * enroll_num is a separate field from require_num, and nothing here keeps enroll_num at or
         * below require_num.
         */
        private int enroll_num;
        /**
         * state and op are free text; this class defines no set of allowed values for them.
         */
        private String state;
        private String op;

        public String getMain_id() {
            return main_id;
        }

        public void setMain_id(String main_id) {
            this.main_id = main_id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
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

        public String getServer_address() {
            return server_address;
        }

        public void setServer_address(String server_address) {
            this.server_address = server_address;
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

        public int getReward_money() {
            return reward_money;
        }

        public void setReward_money(int reward_money) {
            this.reward_money = reward_money;
        }

        public int getServer_money() {
            return server_money;
        }

        public void setServer_money(int server_money) {
            this.server_money = server_money;
        }

        public int getCommission_money() {
            return commission_money;
        }

        public void setCommission_money(int commission_money) {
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

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }
    }
}
