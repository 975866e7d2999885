/*
 * Holds one list entry of ten strings and implements Android Parcelable so it can be written to
 * and rebuilt from a Parcel. writeToParcel writes the fields in declaration order. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Any change to
 * the fields must keep the two lists of calls aligned. Getters and setters store and return values
 * unchanged, with no parsing of price, distance or state.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZKListItemBean implements Parcelable {

    //list列表的item列表

    public static final String ZK_LIST_ITEM_BEAN = ZKListItemBean.class.getSimpleName();

    private String main_id;//邀约式ID
    private String nickname;//名称
    private String sex;//性别（男，女）
    private String account_grade;//等级（包括s vip等）
    private String skill_names;//技能名称
    /**
     * The price is text, so comparing two prices as strings goes character by character: "9" sorts
     * after "10" unless the caller parses them first.
     */
    private String skill_min_price;//最低价格
    private String distance;//距离
    private String state;//个人状态
    private String accountstate;//邀约单状态
    private String pic;//图片文件名

    public ZKListItemBean() {
    }

    /**
     * Reads exactly ten strings in the order writeToParcel writes them. Inserting a field in only
     * one of the two places shifts all later values; for example, distance would land in state.
     */
    protected ZKListItemBean(Parcel parcel) {
        main_id = parcel.readString();
        nickname = parcel.readString();
        sex = parcel.readString();
        account_grade = parcel.readString();
        skill_names = parcel.readString();
        skill_min_price = parcel.readString();
        distance = parcel.readString();
        state = parcel.readString();
        accountstate = parcel.readString();
        pic = parcel.readString();
    }

    /**
     * Android looks up this public static final CREATOR field when unparcelling; newArray returns
     * an array of nulls.
     */
    public static final Creator<ZKListItemBean> CREATOR = new Creator<ZKListItemBean>() {
        @Override
        public ZKListItemBean createFromParcel(Parcel in) {
            return new ZKListItemBean(in);
        }

        @Override
        public ZKListItemBean[] newArray(int size) {
            return new ZKListItemBean[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the ten writes mirror the constructor's reads one for one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(main_id);
        parcel.writeString(nickname);
        parcel.writeString(sex);
        parcel.writeString(account_grade);
        parcel.writeString(skill_names);
        parcel.writeString(skill_min_price);
        parcel.writeString(distance);
        parcel.writeString(state);
        parcel.writeString(accountstate);
        parcel.writeString(pic);
    }

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccount_grade() {
        return account_grade;
    }

    public void setAccount_grade(String account_grade) {
        this.account_grade = account_grade;
    }

    public String getSkill_names() {
        return skill_names;
    }

    public void setSkill_names(String skill_names) {
        this.skill_names = skill_names;
    }

    public String getSkill_min_price() {
        return skill_min_price;
    }

    public void setSkill_min_price(String skill_min_price) {
        this.skill_min_price = skill_min_price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAccountstate() {
        return accountstate;
    }

    public void setAccountstate(String accountstate) {
        this.accountstate = accountstate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
