/*
 * Holds one map entry as thirteen strings and implements Android Parcelable. Compared with
 * ZKListItemBean it drops distance and adds lng, lat, account_id and chat_account_id.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, must keep the same
 * field order, because that order is the only link between a written parcel and the rebuilt
 * object. Its ZK_LIST_ITEM_BEAN constant has the same name as ZKListItemBean's but evaluates to
 * "ZKMapBean", since it takes the simple name of this class. Getters and setters pass values
 * through unchanged.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZKMapBean implements Parcelable {

    //地图药表的item列表

    public static final String ZK_LIST_ITEM_BEAN = ZKMapBean.class.getSimpleName();


    private String main_id;//邀约式ID
    private String nickname;//名称
    private String sex;//性别（男，女）
    private String account_grade;//等级（包括s vip等）
    private String skill_names;//技能名称
    private String skill_min_price;//最低价格
    private String state;//个人状态
    private String accountstate;//邀约单状态
    private String pic;//图片文件名

    /**
     * Coordinates are strings, so a caller needs Double.parseDouble before using them as numbers,
     * and null or empty text would fail there.
     */
    private String lng;//经度
    private String lat;//纬度


    /**
     * account_id and chat_account_id are independent strings; setting one does not touch the
     * other, and either may be null.
     */
    private String account_id;
    private String chat_account_id;

    public ZKMapBean() {
    }

    /**
     * Reads thirteen strings in write order, with lng before lat. Because both are strings,
     * swapping them on either side would silently exchange the two coordinates.
     */
    protected ZKMapBean(Parcel parcel) {
        main_id = parcel.readString();
        nickname = parcel.readString();
        sex = parcel.readString();
        account_grade = parcel.readString();
        skill_names = parcel.readString();
        skill_min_price = parcel.readString();
        state = parcel.readString();
        accountstate = parcel.readString();
        pic = parcel.readString();
        lng = parcel.readString();
        lat = parcel.readString();
        account_id = parcel.readString();
        chat_account_id = parcel.readString();

    }

    /**
     * Required public static final CREATOR; newArray only allocates an array of nulls.
     */
    public static final Creator<ZKMapBean> CREATOR = new Creator<ZKMapBean>() {
        @Override
        public ZKMapBean createFromParcel(Parcel in) {
            return new ZKMapBean(in);
        }

        @Override
        public ZKMapBean[] newArray(int size) {
            return new ZKMapBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; keep these thirteen writes aligned one for one with the constructor's
     * reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(main_id);
        parcel.writeString(nickname);
        parcel.writeString(sex);
        parcel.writeString(account_grade);
        parcel.writeString(skill_names);
        parcel.writeString(skill_min_price);
        parcel.writeString(state);
        parcel.writeString(accountstate);
        parcel.writeString(pic);
        parcel.writeString(lng);
        parcel.writeString(lat);
        parcel.writeString(account_id);
        parcel.writeString(chat_account_id);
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

    /**
     * Accessors are declared in a different order from the fields; only the parcel read and write
     * pair depends on a fixed order.
     */
    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getChat_account_id() {
        return chat_account_id;
    }

    public void setChat_account_id(String chat_account_id) {
        this.chat_account_id = chat_account_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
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
