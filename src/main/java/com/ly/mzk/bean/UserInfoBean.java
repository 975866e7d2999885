/*
 * Carries the same fifteen account values as UserBean, but every value is a String and the type
 * implements Android Parcelable so it can be written into a Parcel and rebuilt. writeToParcel
 * flattens the fifteen strings in a fixed order. The protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The parcel stores no field names, so the two
 * sequences are the only contract between writer and reader. Plain getters and setters change
 * fields without any conversion.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    /**
     * Holds the simple class name, "UserInfoBean", computed when the class loads; renaming the
     * class changes this value, so anything stored under the old name would no longer match.
     */
    public static final String SELLER_BEAN = UserInfoBean.class.getSimpleName();

    private String account_id;
    private String account_no;
    private String account_type;
    private String account_grade;
    private String used_score;
    /**
     * Even numeric values such as used_balance are strings, so callers parse them and must handle
     * null or non-numeric text themselves.
     */
    private String used_balance;
    private String is_auth;
    private String state;
    private String attention_num;
    private String fans_num;
    private String is_hide;
    private String order_num;



    private String re_order_num;
    private String nickname;
    private String icon_url;

    public UserInfoBean() {
    }

    /**
     * Reads must follow writeToParcel exactly, because the Parcel holds no field names. Reading
     * one string out of position shifts every later field; for example, swapping the first two
     * reads would put account_no into account_id. A null written by writeString comes back as
     * null.
     */
    protected UserInfoBean(Parcel parcel) {
        account_id = parcel.readString();
        account_no = parcel.readString();
        account_type = parcel.readString();
        account_grade = parcel.readString();
        used_score = parcel.readString();
        used_balance = parcel.readString();
        is_auth = parcel.readString();
        state = parcel.readString();
        attention_num = parcel.readString();
        fans_num = parcel.readString();
        is_hide = parcel.readString();
        order_num = parcel.readString();
        re_order_num = parcel.readString();
        nickname = parcel.readString();
        icon_url = parcel.readString();
    }

    /**
     * Android requires this public static final field named CREATOR to rebuild the object;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. To add a field, append one writeString here and one
     * readString at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(account_id);
        parcel.writeString(account_no);
        parcel.writeString(account_type);
        parcel.writeString(account_grade);
        parcel.writeString(used_score);
        parcel.writeString(used_balance);
        parcel.writeString(is_auth);
        parcel.writeString(state);
        parcel.writeString(attention_num);
        parcel.writeString(fans_num);
        parcel.writeString(is_hide);
        parcel.writeString(order_num);
        parcel.writeString(re_order_num);
        parcel.writeString(nickname);
        parcel.writeString(icon_url);
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccount_grade() {
        return account_grade;
    }

    public void setAccount_grade(String account_grade) {
        this.account_grade = account_grade;
    }

    public String getUsed_score() {
        return used_score;
    }

    public void setUsed_score(String used_score) {
        this.used_score = used_score;
    }

    public String getUsed_balance() {
        return used_balance;
    }

    public void setUsed_balance(String used_balance) {
        this.used_balance = used_balance;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getRe_order_num() {
        return re_order_num;
    }

    public void setRe_order_num(String re_order_num) {
        this.re_order_num = re_order_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
