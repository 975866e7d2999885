/*
 * Binds MoneyListBean records into item_recycle_history rows. Each row shows the type in square
 * brackets, the time, the payment type and the amount followed by 元.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.MoneyListBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    public HistoryAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder holder, Object bean) {
        // Each list item must be a MoneyListBean, or the cast fails.
        MoneyListBean moneyListBean = (MoneyListBean) bean;
        holder.setText(R.id.history_mode,"["+moneyListBean.getType()+"]");
        holder.setText(R.id.history_time,moneyListBean.getTime());
        holder.setText(R.id.history_pay,moneyListBean.getPay_type());
        // The money value is concatenated with the unit, e.g. 20 shows 20元.
        holder.setText(R.id.history_money,moneyListBean.getMoney()+"元");
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_history;
    }
}
