package com.ly.mzk.adapter;

import android.content.Context;
import android.view.View;

import com.ly.mzk.R;
import com.ly.mzk.bean.MoneyListBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

/**
 * 提现记录适配器
 */
public class TakeMoneyHistoryAdapter extends BaseAdapter{


    public TakeMoneyHistoryAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_cashout;
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object item) {
        // Every item in datas must be a MoneyListBean, or this cast throws ClassCastException.
        MoneyListBean listBean = (MoneyListBean) item;
        //银行卡名称
        viewHolder.setText(R.id.tv_balnk_name,listBean.getBank_name());
        //提现时间
        viewHolder.setText(R.id.tv_cashout_time,listBean.getTime());
        //提现金额
        viewHolder.setText(R.id.tv_cashout_money,listBean.getMoney()+"元");
        //审核状态
        viewHolder.setText(R.id.tv_cashout_state, listBean.getState());
        // 余额
        viewHolder.setText(R.id.tv_balance,"余额"+listBean.getBalance()+"元");
        // Only records with a non-null audit message get the failure background and the visible
        // failure-reason row. A null message puts the state label and the row back to their
        // layout default.
        if(listBean.getAudit_msg() != null){
            viewHolder.setBgRes(R.id.tv_cashout_state, R.drawable.bg_cashout_faild);
            //设置失败原因可见
            viewHolder.getView(R.id.layout_faild_msg).setVisibility(View.VISIBLE);
            //设置审核失败原因
            viewHolder.setText(R.id.tv_faild_reason,listBean.getAudit_msg());
        } else {
            viewHolder.setBgRes(R.id.tv_cashout_state, 0);
            viewHolder.getView(R.id.layout_faild_msg).setVisibility(View.GONE);
        }
    }
}
