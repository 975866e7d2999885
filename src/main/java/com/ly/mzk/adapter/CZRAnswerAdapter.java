/*
 * Row adapter for the answer list that hands BaseAdapter the item_recycle_czr_answer layout for
 * every row.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class CZRAnswerAdapter extends BaseAdapter {


    public CZRAnswerAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {

    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_czr_answer;
    }
}
