/*
 * Carries a guide's profile as nineteen String fields: codes, tags, contact and name details,
 * picture references, service counts and prices, a rating, and appointment settings. It implements
 * Parcelable. writeToParcel writes all nineteen fields in declaration order, the Parcel
 * constructor reads them back in that same order, and CREATOR links the two. The getters and
 * setters read and replace fields directly, and the no-argument constructor leaves every field
 * null.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideInfoBean implements Parcelable {


    /**
     * The field order here matches both parcel methods. To add a field, insert its read and its
     * write at the same position in each method; otherwise every later field shifts by one when
     * the object is unparcelled.
     */
    private String comment_url;
    private String departure_rows;
    private String guide_code;
    private String guide_tag;
    private String id;
    private String mobile;
    private String nickname;
    private String pic_album;
    private String pic_head;
    private String product_class_id;
    private String real_name;
    private String service_content_url;
    private String service_count;
    /**
     * service_count and service_price are strings, so arithmetic or sorting on them needs an
     * explicit conversion first. Compared as text, "10" sorts before "9".
     */
    private String service_price;
    private String star;
    private String guide_advertisment;
    private String service_park;
    /**
     * can_appoint is a flag kept as text. appoint_tips is a separate field, and no code here ties
     * the two together.
     */
    private String can_appoint;
    private String appoint_tips;

    public GuideInfoBean() {
    }
    /**
     * This constructor is public, unlike the protected parcel constructors in the other beans, so
     * any code can build an instance straight from a Parcel. It reads by position: the fifth
     * string becomes id and the nineteenth becomes appoint_tips. A parcel written with one field
     * missing would therefore put each later value into the wrong field.
     */
    public GuideInfoBean(Parcel parcel) {
        this.comment_url =parcel.readString();
        this.departure_rows = parcel.readString();
        this.guide_code = parcel.readString();
        this.guide_tag = parcel.readString();
        this.id = parcel.readString();
        this.mobile = parcel.readString();
        this.nickname = parcel.readString();
        this.pic_album = parcel.readString();
        this.pic_head = parcel.readString();
        this.product_class_id = parcel.readString();
        this.real_name = parcel.readString();
        this.service_content_url = parcel.readString();
        this.service_count = parcel.readString();
        this.service_price = parcel.readString();
        this.star = parcel.readString();
        this.guide_advertisment = parcel.readString();
        this.service_park = parcel.readString();
        this.can_appoint = parcel.readString();
        this.appoint_tips = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeString, which accepts null, so unset fields come back as null after the round
     * trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(comment_url);
        parcel.writeString(departure_rows);
        parcel.writeString(guide_code);
        parcel.writeString(guide_tag);
        parcel.writeString(id);
        parcel.writeString(mobile);
        parcel.writeString(nickname);
        parcel.writeString(pic_album);
        parcel.writeString(pic_head);
        parcel.writeString(product_class_id);
        parcel.writeString(real_name);
        parcel.writeString(service_content_url);
        parcel.writeString(service_count);
        parcel.writeString(service_price);
        parcel.writeString(star);
        parcel.writeString(guide_advertisment);
        parcel.writeString(service_park);
        parcel.writeString(can_appoint);
        parcel.writeString(appoint_tips);
    }

    /**
     * Android looks up CREATOR by name when it unparcels this type. newArray returns an array with
     * every slot null, and createFromParcel delegates to the public Parcel constructor.
     */
    public static final Creator<GuideInfoBean> CREATOR = new Creator<GuideInfoBean>() {
        @Override
        public GuideInfoBean[] newArray(int i) {
            return new GuideInfoBean[i];
        }

        @Override
        public GuideInfoBean createFromParcel(Parcel parcel) {
            return new GuideInfoBean(parcel);
        }
    };

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public String getDeparture_rows() {
        return departure_rows;
    }

    public void setDeparture_rows(String departure_rows) {
        this.departure_rows = departure_rows;
    }

    public String getGuide_code() {
        return guide_code;
    }

    public void setGuide_code(String guide_code) {
        this.guide_code = guide_code;
    }

    public String getGuide_tag() {
        return guide_tag;
    }

    public void setGuide_tag(String guide_tag) {
        this.guide_tag = guide_tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic_album() {
        return pic_album;
    }

    public void setPic_album(String pic_album) {
        this.pic_album = pic_album;
    }

    public String getPic_head() {
        return pic_head;
    }

    public void setPic_head(String pic_head) {
        this.pic_head = pic_head;
    }

    public String getProduct_class_id() {
        return product_class_id;
    }

    public void setProduct_class_id(String product_class_id) {
        this.product_class_id = product_class_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getService_content_url() {
        return service_content_url;
    }

    public void setService_content_url(String service_content_url) {
        this.service_content_url = service_content_url;
    }

    public String getService_count() {
        return service_count;
    }

    public void setService_count(String service_count) {
        this.service_count = service_count;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getGuide_advertisment() {
        return guide_advertisment;
    }

    public void setGuide_advertisment(String guide_advertisment) {
        this.guide_advertisment = guide_advertisment;
    }

    public String getService_park() {
        return service_park;
    }

    public void setService_park(String service_park) {
        this.service_park = service_park;
    }

    public String getCan_appoint() {
        return can_appoint;
    }

    public void setCan_appoint(String can_appoint) {
        this.can_appoint = can_appoint;
    }

    public String getAppoint_tips() {
        return appoint_tips;
    }

    public void setAppoint_tips(String appoint_tips) {
        this.appoint_tips = appoint_tips;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
