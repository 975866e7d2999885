/*
 * Turns the library's CommonBaseAdapter into a two-method template. Subclasses supply a layout id
 * and a bind method, and the library's getItemLayoutId and convert calls are routed to them.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

public abstract class BaseAdapter extends CommonBaseAdapter<Object> {

    public BaseAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    /**
     * Appends rather than replaces, so each new page can be fed in as it arrives. The whole list
     * is then redrawn.
     */
    public void addData(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, for example before the first page is reloaded.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return getAdapterLayoutId();
    }


    @Override
    protected void convert(ViewHolder holder, Object data) {
        getView(holder, data);
    }

    protected abstract int getAdapterLayoutId();

    protected abstract void getView(ViewHolder viewHolder, Object data);

}
