/*
 * Parcelable holder for a follow-list payload stored as one string, together with a page string.
 * It also has a public no-argument constructor, getters and setters, so it can be built directly
 * as well as through CREATOR.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowBean  implements Parcelable {
    public static final String SELLER_BEAN = MyInfoBean.class.getSimpleName();
    public static final Parcelable.Creator<FollowBean> CREATOR = new Parcelable.Creator<FollowBean>() {
        public FollowBean createFromParcel(Parcel source) {

            return new FollowBean(source);
        }

        public FollowBean[] newArray(int size) {
            return new FollowBean[size];
        }
    };

    /**
     * Reads _fllist and then page, mirroring the order writeToParcel writes them. Both sides must
     * change together, or the two values would swap.
     */
    protected FollowBean(Parcel in) {
        this._fllist = in.readString();
        this.page = in.readString();
    }


    private String _fllist;
    private String page;

    public FollowBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._fllist);
        dest.writeString(this.page);
    }

    /**
     * Returns the list payload as the raw string it was stored as; nothing here parses it into
     * items.
     */
    public String get_fllist() {
        return _fllist;
    }

    public void set_fllist(String _fllist) {
        this._fllist = _fllist;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
