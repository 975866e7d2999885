/*
 * Lists SubSkillListBean sub-skills as tappable labels and keeps a single-choice highlight.
 * lastSkill remembers the tapped bean, and lastView remembers the label that currently shows it. A
 * tap deactivates the previous label, activates its own and passes the bean to
 * UserLeaseSkillActivity.addSkill. When rows are reused, getView re-derives activation from
 * lastSkill by identity, so the highlight follows the bean rather than the view.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.activity.UserLeaseSkillActivity;
import com.ly.mzk.bean.SubSkillListBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class SkillAddAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds only the label of the most recently bound row; the click handler works on its own view
     * argument instead.
     */
    private TextView tv_skill;
    /**
     * The label that currently shows the active state; the next tap deactivates it.
     */
    private View lastView;
    /**
     * Compared by reference, so a distinct bean with equal contents is not treated as selected.
     */
    private SubSkillListBean lastSkill;

    public SkillAddAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
        // Kept for the click handler, which casts it to UserLeaseSkillActivity; any other context
        // fails there with ClassCastException.
        this.context = context;
    }
    @Override
    protected void getView(ViewHolder holder, Object bean) {
        SubSkillListBean subSkillListBean = (SubSkillListBean) bean;
        holder.setText(R.id.tv_submenu,subSkillListBean.getSkill_name());
        tv_skill = (TextView) holder.getView(R.id.tv_submenu);
        // A reused row is activated only when it now shows the tapped skill.
        tv_skill.setActivated(subSkillListBean == lastSkill);
        // Points lastView at whichever recycled label now shows the selected bean, so the next tap
        // clears the right view.
        if (subSkillListBean == lastSkill) {
            lastView = tv_skill;
        }
        // Each bind sets a new listener that replaces the earlier one and captures this row's
        // bean.
        tv_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only the most recently tapped item stays activated
                if(lastView == null){
                    // On the first tap there is no earlier label, so the tapped view is taken as
                    // lastView and the deactivate step below is skipped.
                    lastView = view;
                }

                if(lastView != view){
                    lastView.setActivated(false);
                }
                view.setActivated(true);
                ((UserLeaseSkillActivity)context).addSkill(subSkillListBean);
                lastView = view;
                // Recording the bean lets getView restore the highlight after the tapped label is
                // recycled for another row.
                lastSkill = subSkillListBean;
            }
        });


    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_skilladd;
    }
}
