/*
 * Parcelable pair of strings, list and page, written and read in that order. It declares no
 * accessors, and its only constructor is the protected Parcel one used by CREATOR.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyBean implements Parcelable {
   private String list;
   private String page;

    public static final Creator<MoneyBean> CREATOR = new Creator<MoneyBean>() {
        @Override
        public MoneyBean createFromParcel(Parcel in) {

            return new MoneyBean(in);
        }

        @Override
        public MoneyBean[] newArray(int size) {
            return new MoneyBean[size];
        }
    };

    /**
     * Reads list before page, mirroring writeToParcel. Both sides must change together, or the two
     * values would swap.
     */
    protected MoneyBean(Parcel in) {
        this.list = in.readString();
        this.page = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(list);
        dest.writeString(page);
    }
}
