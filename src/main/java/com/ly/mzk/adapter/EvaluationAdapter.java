/*
 * Binds each row of an evaluation list from an EVListBean, writing its content and evaluate_time
 * into the item_recycle_evaluation layout.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.EVListBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {


    public EvaluationAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // Every element must be an EVListBean, or this cast throws ClassCastException.
        EVListBean evListBean = (EVListBean) data;
        viewHolder.setText(R.id.evaluate_content,evListBean.getContent());
        viewHolder.setText(R.id.evaluate_time,evListBean.getEvaluate_time());
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_evaluation;
    }
}
