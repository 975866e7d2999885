/*
 * Binds string-map order rows into item_recycle_grabbed_list, with action buttons from
 * Buttons_util.addButton1. getView fills one recycled holder from one map. Unlike the per-unit
 * skill rows, these rows show a start and end time span and a service description. They also show
 * a head count with the required sex, and the reward, service and commission amounts, each
 * prefixed with ¥.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.R;
import com.ly.mzk.utils.Buttons_util;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

public class GrabbedOrderListAdapter2_ extends BaseAdapter {

    private static final int HEAD_TYPE = 1;
    public GrabbedOrderListAdapter2_(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder holder, Object bean) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.buts_lay);
        // Every list item must be a Map<String, String>, or the cast fails with
        // ClassCastException.
        Map<String, String> map = (Map<String, String>) bean;
        Buttons_util.addButton1(layout, mContext, map.get("op"), map);
        TextView nickname = (TextView) holder
                .getView(R.id.name);
        nickname.setText(map.get("nickname"));
        int id;
        if (TextUtils.equals(map.get("sex"), "1")) {
            id = R.drawable.icon_man;

        } else {
            id = R.drawable.icon_woman;
        }
        holder.setBgRes(R.id.sex, id);
        ImageView imageView = (ImageView) holder.getView(R.id.level);
        String grade = map.get("grade");
        // grade must be present for equals; values outside "1" to "4" set no level image.
        if (grade.equals("1")) {
            imageView.setImageResource(R.drawable.icon_level1);
        } else if (grade.equals("2")) {
            imageView.setImageResource(R.drawable.icon_level2);
        } else if (grade.equals("3")) {
            imageView.setImageResource(R.drawable.icon_level3);
        } else if (grade.equals("4")) {
            imageView.setImageResource(R.drawable.icon_level4);
        }

        SimpleDraweeView view = (SimpleDraweeView) holder
                .getView(R.id.icon);
        view.setImageURI(Uri.parse(map.get("icon_url")));

        holder.setText(R.id.order_status, map.get("state_label"));
        holder.setText(R.id.price, "¥" + map.get("reward_money"));
        // Joins the two times with a hyphen, e.g. start 10:00 and end 12:00 give 时间：10:00-12:00;
        // Java string concatenation turns a missing key into the text null.
        holder.setText(R.id.date, "时间：" + map.get("start_time")+"-"+map.get("end_time"));
        holder.setText(R.id.requirement_content, map.get("server_desc"));
        holder.setText(R.id.num_id, "单号：" + map.get("order_code"));
        // server_sex "1" shows 男 and anything else 女, e.g. require_num 3 with server_sex 1 gives
        // 人数：3人(男); server_sex must be present.
        holder.setText(R.id.count, "人数：" + map.get("require_num")+"人(" + (map.get("server_sex").equals("1") ? "男" : "女")+")");
        holder.setText(R.id.total_price, "¥" + map.get("server_money"));
        holder.setText(R.id.total_price1, "佣金¥"+map.get("commission_money"));
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list;
    }

}
