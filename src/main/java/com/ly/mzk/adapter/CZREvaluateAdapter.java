/*
 * Binds each row of the evaluation list from a CZREvaluateBean, writing its content into
 * evaluate_content and the value of getData into evaluate_date.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.CZREvaluateBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class CZREvaluateAdapter extends BaseAdapter{

    public CZREvaluateAdapter(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // Every element must be a CZREvaluateBean, or this cast throws ClassCastException.
        CZREvaluateBean czrEvaluateBean = (CZREvaluateBean) data;
        viewHolder.setText(R.id.evaluate_content,czrEvaluateBean.getContent());
        viewHolder.setText(R.id.evaluate_date,czrEvaluateBean.getData());
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_czr_evaluate;
    }
}
