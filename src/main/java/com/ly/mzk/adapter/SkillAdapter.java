/*
 * Binds skill rows, each a Map of string fields, into item_skill. Every row shows its price unit
 * and name. The show flag decides whether the showLay section is visible.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ly.mzk.R;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

public class SkillAdapter extends BaseAdapter {
    public SkillAdapter(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder holder, Object bean) {
        // Each item must be a Map<String, String> for this cast.
        Map<String, String> map = (Map<String, String>) bean;
        holder.setText(R.id.price_unit, map.get("price_unit"));
        holder.setText(R.id.skill_name, map.get("skill_name"));

        String show = map.get("show");
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.showLay);
        // show "1" makes showLay visible; any other value sets GONE so it takes no space. show
        // must be present, since equals is called on it.
        if (show.equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_skill;
    }
}
