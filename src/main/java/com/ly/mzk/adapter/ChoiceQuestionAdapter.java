/*
 * Binds each question row from a ChoiceQuestionBean, putting its content into the evaluate_content
 * view of item_recycle_czr_question.
 */
package com.ly.mzk.adapter;

import android.content.Context;

import com.ly.mzk.R;
import com.ly.mzk.bean.ChoiceQuestionBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class ChoiceQuestionAdapter extends BaseAdapter {


    public ChoiceQuestionAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // Every element must be a ChoiceQuestionBean, or this cast throws ClassCastException.
        ChoiceQuestionBean choiceQuestionBean = (ChoiceQuestionBean) data;
        viewHolder.setText(R.id.evaluate_content,choiceQuestionBean.getContent());
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_czr_question;
    }
}
