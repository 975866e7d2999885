/*
 * Carries one search result between screens as a Parcelable. writeToParcel flattens the two
 * strings, and CREATOR rebuilds the bean through the Parcel constructor, so the write order and
 * the read order must match.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place found by the address search: its name (title) and its street address.
 */
public class AddressBean implements Parcelable {
    private String title;
    private String address;

    /**
     * Parcelable needs this public static CREATOR field so that an AddressBean can be rebuilt from
     * an Intent or Bundle.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public AddressBean() {
    }

    /**
     * Reads title and then address, the order writeToParcel writes them.
     */
    protected AddressBean(Parcel in) {
        this.title = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep title before address to match the Parcel constructor. A new field must be added at
        // the same place in both methods.
        dest.writeString(this.title);
        dest.writeString(this.address);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
