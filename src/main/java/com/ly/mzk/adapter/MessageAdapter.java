/*
 * Supplies item_recycle_message as the row layout and binds nothing per item, so each row shows
 * only what that layout itself defines.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    public MessageAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    /**
     * Left empty: the bean is ignored and no view is changed.
     */
    @Override
    protected void getView(ViewHolder holder, Object bean) {

    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_message;
    }
}
