/*
 * Binds each row of the select-address list from an AddressBean, writing its title and address
 * into the item_recycle_select_address layout that BaseAdapter inflates.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.AddressBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    public AddressListAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // Every element of the list must be an AddressBean, or this cast throws
        // ClassCastException.
        AddressBean addressBean = (AddressBean) data;
        viewHolder.setText(R.id.title,addressBean.getTitle());
        viewHolder.setText(R.id.address,addressBean.getAddress());
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_select_address;
    }
}
