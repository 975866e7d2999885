/*
 * Binds string-map order rows into item_recycle_grabbed_list_, with action buttons from
 * Buttons_util.addButton4. The fields are the per-unit skill kind: price, unit, reservation time,
 * address, order code, skill name and duration. The avatar is shown in image_is_sign_up. Totals
 * and commission are not set, so those views keep their layout or earlier text.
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

public class GrabbedOrderListAdapter4 extends BaseAdapter {

    private static final int HEAD_TYPE = 1;
    public GrabbedOrderListAdapter4(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder holder, Object bean) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.buts_lay);
        // The cast requires each item to be a Map<String, String>.
        Map<String, String> map = (Map<String, String>) bean;
        Buttons_util.addButton4(layout, mContext, map.get("op"), map);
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
                .getView(R.id.image_is_sign_up);
        view.setImageURI(Uri.parse(map.get("icon_url")));

        holder.setText(R.id.order_status, map.get("state_label"));
        // skill_price is shown as given, with no ¥ prefix.
        holder.setText(R.id.price, map.get("skill_price"));
        // skill_unit "1" appends /小时 and any other value /天, e.g. price 80 with unit 2 reads 80
        // and /天; skill_unit must be present.
        holder.setText(R.id.require_num, "/" + (map.get("skill_unit").equals("1") ? "小时" : "天"));
        holder.setText(R.id.date, "时间：" + map.get("reserve_time"));
        holder.setText(R.id.requirement_content, map.get("reserve_address"));
        holder.setText(R.id.num_id, "单号：" + map.get("order_code"));
        holder.setText(R.id.skil, "技能：" + map.get("skill_name"));
        holder.setText(R.id.count, "时长：" + map.get("reserve_mins"));
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list_;
    }

}
