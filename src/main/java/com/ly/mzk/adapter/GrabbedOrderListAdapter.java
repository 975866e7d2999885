/*
 * Fills a grabbed-order row from a map of strings. It shows the publisher's name, sex icon, level
 * badge and picture, then the order's state label, reward, time span, requirement and order code.
 * The last line built is the head count with the wanted sex.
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
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

public class GrabbedOrderListAdapter extends BaseAdapter {

    private static final int HEAD_TYPE = 1;


    public GrabbedOrderListAdapter(Context context, List datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {

        LinearLayout view = (LinearLayout) viewHolder.getView(R.id.buts_lay);
        // Items must be string maps. Every key read below is taken from this one map.
        final Map<String, String> item = (Map<String, String>) data;

        final TextView name = (TextView) viewHolder.getView(R.id.name);
        name.setText(item.get("nickname"));
        int sexId;
        if (TextUtils.equals(item.get("sex"), "1")) {
            sexId = R.drawable.icon_man;
        } else {
            sexId = R.drawable.icon_woman;
        }
        viewHolder.setBgRes(R.id.sex, sexId);

        // The level comes from "grade" here, not "account_grade". It must not be null, and "1" to
        // "4" choose a badge.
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


        // The image_is_sign_up view receives the picture at icon_url.
        SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.image_is_sign_up);
        icon.setImageURI(Uri.parse(item.get("icon_url")));
        viewHolder.setText(R.id.order_status, item.get("state_label"));
        // The reward is shown as given, and require_num follows it after a slash, for example "50"
        // next to "/3".
        viewHolder.setText(R.id.price, item.get("reward_money"));
        viewHolder.setText(R.id.require_num, "/" + item.get("require_num"));
        // The times are joined with a dash, so "9:00" and "12:00" become "时间：9:00-12:00".
        String Time = "时间：" + item.get("start_time") + "-" + item.get("end_time");
        viewHolder.setText(R.id.date, Time);
        viewHolder.setText(R.id.requirement_content, item.get("server_desc"));
        viewHolder.setText(R.id.num_id, "单号：" + item.get("order_code"));

        String ps = null;
        // server_sex must be present. "1" reads as male and every other value as female. For
        // example, require_num "3" with server_sex "2" gives "人数：3人(女)".
        if (item.get("server_sex").equals("1")) {
            ps = "男";
        } else {
            ps = "女";
        }

        String count = "人数：" + item.get("require_num") + "人(" + ps + ")";

        viewHolder.setText(R.id.count, count);
    }


    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list;
    }
}
