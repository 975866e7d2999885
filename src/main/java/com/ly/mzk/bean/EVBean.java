/*
 * Parcelable holder that carries two strings, _evlist and page, through an Android Parcel.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EVBean implements Parcelable {
    private String _evlist;
    private String page;

    public static final Parcelable.Creator<EVBean> CREATOR = new Parcelable.Creator<EVBean>() {
        public EVBean createFromParcel(Parcel source) {

            return new EVBean(source);
        }

        public EVBean[] newArray(int size) {
            return new EVBean[size];
        }
    };

    /**
     * Reads _evlist and then page, the same order writeToParcel writes them. Reordering either
     * side would swap the two values when the object is unparcelled.
     */
    protected EVBean(Parcel in) {
        this._evlist = in.readString();
        this.page = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._evlist);
        dest.writeString(this.page);
    }
}
