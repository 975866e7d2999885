/*
 * Binds order rows, each a Map of string fields, into recycled list items. getView fills one
 * holder from one map, and getAdapterLayoutId names the row layout whose ids getView looks up.
 * Action buttons come from Buttons_util.addButton2, driven by the op value and the whole map. The
 * profile, price per unit, reservation time, address, order code, skill, duration, total and
 * commission texts are then set.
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

public class GrabbedOrderListAdapter2 extends BaseAdapter {

    private static final int HEAD_TYPE = 1;
    public GrabbedOrderListAdapter2(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder holder, Object bean) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.buts_lay);
        // The unchecked cast requires every list item to be a Map<String, String>; any other item
        // type fails here with ClassCastException.
        Map<String, String> map = (Map<String, String>) bean;
        Buttons_util.addButton2(layout, mContext, map.get("op"), map);
        TextView nickname = (TextView) holder
                .getView(R.id.name);
        nickname.setText(map.get("nickname"));
        int id;
        // TextUtils.equals accepts a missing sex key, which picks the woman icon like any value
        // other than "1".
        if (TextUtils.equals(map.get("sex"), "1")) {
            id = R.drawable.icon_man;
        } else {
            id = R.drawable.icon_woman;
        }
        holder.setBgRes(R.id.sex, id);
        ImageView imageView = (ImageView) holder.getView(R.id.level);
        String grade = map.get("grade");
        // grade must be present because equals is called on it; only "1" to "4" set a level image,
        // and other values set none here.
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
        holder.setText(R.id.price, "¥" + map.get("skill_price"));
        // skill_unit "1" appends an hour unit and any other value a day unit, e.g. skill_price 50
        // with unit 1 reads ¥50 then /小时; the key must be present.
        holder.setText(R.id.require_num, "/" + (map.get("skill_unit").equals("1") ? "小时" : "天"));
        holder.setText(R.id.date, "时间：" + map.get("reserve_time"));
        holder.setText(R.id.requirement_content, map.get("reserve_address"));
        holder.setText(R.id.num_id, "单号：" + map.get("order_code"));
        holder.setText(R.id.skil, "技能：" + map.get("skill_name"));
        holder.setText(R.id.count, "时长：" + map.get("reserve_mins"));
        holder.setText(R.id.total_price, "¥" + map.get("total_money"));
        // Commission is prefixed with its own label, e.g. advance_money 10 reads 佣金¥10, and a
        // missing key would read 佣金¥null.
        holder.setText(R.id.total_price1, "佣金¥"+map.get("advance_money"));
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list_;
    }

}
