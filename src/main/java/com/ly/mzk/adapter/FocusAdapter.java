/*
 * Binds each row of the follow list by writing the nickname of a FollowBaseBean into the name view
 * of item_recycle_focus.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.FollowBaseBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class FocusAdapter extends BaseAdapter {

    private FollowBaseBean followBaseBean;

    public FocusAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // Every element must be a FollowBaseBean, or this cast throws ClassCastException.
        viewHolder.setText(R.id.name,((FollowBaseBean) data).getNickname());
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_focus;
    }
}
