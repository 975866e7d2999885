/*
 * Fills a grabbed-order row that also carries action buttons and money totals. It reuses the
 * item_recycle_grabbed_list layout of GrabbedOrderListAdapter. The buttons are built from the
 * row's op value, and then the name, sex, level, picture, state, reward, time, requirement, order
 * code, head count, total and commission are written from the same map of strings.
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

public class GrabbedOrderListAdapter1 extends BaseAdapter {

    private static final int HEAD_TYPE = 1;


    public GrabbedOrderListAdapter1(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {

        LinearLayout view = (LinearLayout) viewHolder.getView(R.id.buts_lay);
        final Map<String, String> item = (Map<String, String>) data;

        // The buts_lay container, the context, the item's op value and the whole map are handed to
        // Buttons_util.addButton1 before any text is set.
        Buttons_util.addButton1(view, mContext, item.get("op"), item);


        final TextView name = (TextView) viewHolder.getView(R.id.name);
        name.setText(item.get("nickname"));
        int sexId;
        if (TextUtils.equals(item.get("sex"), "1")) {
            sexId = R.drawable.icon_man;
        } else {
            sexId = R.drawable.icon_woman;
        }
        viewHolder.setBgRes(R.id.sex, sexId);

        // The level is read from "grade", which must be present. Only "1" to "4" change the badge.
        String grade = item.get("grade");
        ImageView icon_level = (ImageView) viewHolder.getView(R.id.level);
        if (grade.equals("1")) {
            icon_level.setImageResource(R.drawable.icon_level1);
        } else if (grade.equals("2")) {
            icon_level.setImageResource(R.drawable.icon_level2);
        } else if (grade.equals("3")) {
            icon_level.setImageResource(R.drawable.icon_level3);
        } else if (grade.equals("4")) {
            icon_level.setImageResource(R.drawable.icon_level4);
        }


        // The picture goes to the icon view here, and the reward below gets a ¥ sign.
        SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
        icon.setImageURI(Uri.parse(item.get("icon_url")));

        viewHolder.setText(R.id.order_status, item.get("state_label"));
        viewHolder.setText(R.id.price, "¥" + item.get("reward_money"));
        String Time = "时间：" + item.get("start_time") + "-" + item.get("end_time");
        viewHolder.setText(R.id.date, Time);
        viewHolder.setText(R.id.requirement_content, item.get("server_desc"));
        viewHolder.setText(R.id.num_id, "单号：" + item.get("order_code"));

        String ps = null;
        // server_sex must be present, and any value other than "1" reads as female. For example,
        // "3" and "2" give "人数：3人(女)".
        if (item.get("server_sex").equals("1")) {
            ps = "男";
        } else {
            ps = "女";
        }

        String count = "人数：" + item.get("require_num") + "人(" + ps + ")";

        viewHolder.setText(R.id.count, count);

        // server_money and commission_money are shown as given, each with a ¥ sign, and the second
        // is labelled 佣金, which means commission.
        viewHolder.setText(R.id.total_price, "¥" + item.get("server_money"));
        viewHolder.setText(R.id.total_price1, "佣金¥" + item.get("commission_money"));
    }


    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list;
    }
}
