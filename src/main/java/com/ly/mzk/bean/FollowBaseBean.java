/*
 * Describes one follow entry: the ids of the two accounts involved, profile display fields, a
 * grade, a hide flag and a follow time, each with a plain getter and setter. It can be rebuilt
 * from a Parcel through CREATOR, whose constructor reads nine strings and one int in a fixed
 * sequence. The public no-argument constructor leaves every String null and account_grade at 0.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowBaseBean implements Parcelable {

    public static final Creator<FollowBaseBean> CREATOR = new Creator<FollowBaseBean>() {
        @Override
        public FollowBaseBean createFromParcel(Parcel in) {
            return new FollowBaseBean(in);
        }

        @Override
        public FollowBaseBean[] newArray(int size) {
            return new FollowBaseBean[size];
        }
    };

    /**
     * Consumes the parcel strictly in sequence: id, follow_account_id, take_account_id, nickname,
     * sex, is_realname_auth, then an int for account_grade, then is_hide, follow_time and pic_url.
     * Whatever wrote the parcel must emit the same types in the same order. If a string sat in the
     * seventh slot, readInt would misread it and shift every later field.
     */
    protected FollowBaseBean(Parcel in) {
        id = in.readString();
        follow_account_id = in.readString();
        take_account_id = in.readString();
        nickname = in.readString();
        sex = in.readString();
        is_realname_auth = in.readString();
        account_grade = in.readInt();
        is_hide = in.readString();
        follow_time = in.readString();
        pic_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private String id;
    private String follow_account_id;
    private String take_account_id; //关注的用户ID
    private String nickname;
    private String sex;

    /**
     * is_realname_auth and is_hide are flags stored as strings. The code gives no meaning to their
     * values, so their interpretation rests with the reader.
     */
    private String is_realname_auth;
    /**
     * This is the only non-String field, so when unset it defaults to 0 rather than null, and the
     * Parcel constructor reads it with readInt.
     */
    private int account_grade;
    private String is_hide;
    private String follow_time;
    private String pic_url;

    public FollowBaseBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFollow_account_id(String follow_account_id) {
        this.follow_account_id = follow_account_id;
    }

    public String getFollow_account_id() {
        return follow_account_id;
    }

    public void setTake_account_id(String take_account_id) {
        this.take_account_id = take_account_id;
    }

    public String getTake_account_id() {
        return take_account_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setIs_realname_auth(String is_realname_auth) {
        this.is_realname_auth = is_realname_auth;
    }

    public String getIs_realname_auth() {
        return is_realname_auth;
    }

    public void setAccount_grade(int account_grade) {
        this.account_grade = account_grade;
    }

    public int getAccount_grade() {
        return account_grade;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }
}
