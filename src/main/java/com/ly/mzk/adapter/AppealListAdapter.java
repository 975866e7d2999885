/*
 * Row adapter for the appeal list, built on BaseAdapter. Its role here is to name
 * item_recycle_appeal_list as the layout for every row, while storage and refresh stay in the base
 * class.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class AppealListAdapter extends BaseAdapter {
    private static final int HEAD_TYPE = 1;

    public AppealListAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {

    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_appeal_list;
    }
}
