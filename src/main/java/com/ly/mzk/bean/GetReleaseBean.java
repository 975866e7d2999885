/*
 * Holds three fastjson JSONArray lists and passes them through a Parcel as JSON text.
 * writeToParcel turns each array into a string with toString, and the Parcel constructor rebuilds
 * each one with JSON.parseArray. Both sides use the order _smlst, _aslst, _mglst, and that order
 * must stay aligned.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class GetReleaseBean  implements Parcelable {
    public static final Creator<GetReleaseBean> CREATOR = new Creator<GetReleaseBean>() {
        @Override
        public GetReleaseBean createFromParcel(Parcel source) {
            return new GetReleaseBean(source);
        }

        @Override
        public GetReleaseBean[] newArray(int size) {
            return new GetReleaseBean[size];
        }
    };
    /**
     * Holds this class's simple name, "GetReleaseBean", as a constant string.
     */
    public static final String SELLER_BEAN = GetReleaseBean.class.getSimpleName();
    private JSONArray _smlst;
    private JSONArray _aslst;
    private JSONArray _mglst;

    public GetReleaseBean() {
    }

    /**
     * Each readString result goes through JSON.parseArray, so the parcel must hold JSON array
     * text. For example, the text [1,2] becomes a two-element JSONArray. The results are stored
     * through the setters.
     */
    protected GetReleaseBean(Parcel in) {
        set_smlst(JSON.parseArray(in.readString()));
        set_aslst(JSON.parseArray(in.readString()));
        set_mglst(JSON.parseArray(in.readString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three arrays must be set before the bean is parcelled, because toString is called on
        // each getter's result.
        dest.writeString(get_smlst().toString());
        dest.writeString(get_aslst().toString());
        dest.writeString(get_mglst().toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONArray get_smlst() {
        return _smlst;
    }

    public void set_smlst(JSONArray _smlst) {
        this._smlst = _smlst;
    }

    public JSONArray get_aslst() {
        return _aslst;
    }

    public void set_aslst(JSONArray _aslst) {
        this._aslst = _aslst;
    }

    public JSONArray get_mglst() {
        return _mglst;
    }

    public void set_mglst(JSONArray _mglst) {
        this._mglst = _mglst;
    }
}
