/*
 * Binds string-map order rows into item_recycle_grabbed_list, getting action buttons from
 * Buttons_util.addButton4. Rows show the nickname, sex and level icons, and a start and end time
 * span. They also show the description, order code, head count with required sex, and the reward.
 * No total or commission fields are set, so those views keep whatever the layout or an earlier
 * bind left.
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

public class GrabbedOrderListAdapter3 extends BaseAdapter {

    private static final int HEAD_TYPE = 1;
    public GrabbedOrderListAdapter3(Context context, List datas, boolean isOpenLoadMore) {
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
        // grade must be present; only "1" to "4" choose a level image.
        if (grade.equals("1")) {
            imageView.setImageResource(R.drawable.icon_level1);
        } else if (grade.equals("2")) {
            imageView.setImageResource(R.drawable.icon_level2);
        } else if (grade.equals("3")) {
            imageView.setImageResource(R.drawable.icon_level3);
        } else if (grade.equals("4")) {
            imageView.setImageResource(R.drawable.icon_level4);
        }

        // The avatar goes to image_is_sign_up, so the layout must hold a SimpleDraweeView under
        // that id.
        SimpleDraweeView view = (SimpleDraweeView) holder
                .getView(R.id.image_is_sign_up);
        view.setImageURI(Uri.parse(map.get("icon_url")));

        holder.setText(R.id.order_status, map.get("state_label"));
        // reward_money is shown exactly as given, without the ¥ prefix that other row binders add.
        holder.setText(R.id.price, map.get("reward_money"));
        holder.setText(R.id.date, "时间：" + map.get("start_time")+"-"+map.get("end_time"));
        holder.setText(R.id.requirement_content, map.get("server_desc"));
        holder.setText(R.id.num_id, "单号：" + map.get("order_code"));
        // server_sex "1" yields 男, anything else 女, e.g. 人数：2人(女) for two and sex 2; server_sex
        // must be present.
        holder.setText(R.id.count, "人数："+map.get("require_num")+"人(" +(map.get("server_sex").equals("1") ? "男" : "女")+")");
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grabbed_list;
    }

}
