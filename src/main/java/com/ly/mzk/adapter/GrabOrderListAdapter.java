/*
 * Fills a grab-order row from a PublstBean. It shows the poster's avatar, name, level badge, sex
 * icon and real-name mark, then the order's time span, address, wanted sex, head count, reward,
 * requirement, distance and enrolment count. Most fields come straight from bean getters, and a
 * few are turned into labels or icons first.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.R;
import com.ly.mzk.bean.PublstBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class GrabOrderListAdapter extends BaseAdapter {


    public GrabOrderListAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        PublstBean publstBean = (PublstBean) data;
        ImageView Gradeimg = (ImageView) viewHolder.getView(R.id.level);
        // The grade is parsed as an int, so a non-numeric value throws NumberFormatException.
        // Values 1 to 5 choose a badge, and anything else leaves the image untouched.
        int grade = Integer.valueOf(publstBean.getAccount_grade());
        switch (grade) {
            case 1:
                Gradeimg.setImageResource(R.drawable.icon_level1);
                break;
            case 2:
                Gradeimg.setImageResource(R.drawable.icon_level2);
                break;
            case 3:
                Gradeimg.setImageResource(R.drawable.icon_level3);
                break;
            case 4:
                Gradeimg.setImageResource(R.drawable.icon_level4);
                break;
            case 5:
                Gradeimg.setImageResource(R.drawable.icon_level5);
                break;
        }
        int sexId;
        // The sex value is turned into a string and compared with "1". For example, 1 gives the
        // man icon, while 2 or 0 gives the woman icon.
        if (TextUtils.equals(String.valueOf(publstBean.getSex()),"1")) {
            sexId = R.drawable.icon_man;
        } else {
            sexId = R.drawable.icon_woman;
        }
        viewHolder.setBgRes(R.id.sex, sexId);
        ImageView idw = (ImageView) viewHolder.getView(R.id.idw);
        // Both branches set the visibility, because recycled rows would otherwise keep the
        // previous row's state. Only an is_realname_auth of 1 hides idw.
        if (publstBean.getIs_realname_auth() == 1) {
            idw.setVisibility(View.GONE);
        } else {
            idw.setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.start_time, "时间:" + publstBean.getStart_time());
        viewHolder.setText(R.id.end_time, " - " + publstBean.getEnd_time());
        viewHolder.setText(R.id.server_address, publstBean.getServer_address());
        // Only 2 is shown as female. Any other value, including 0, shows "(男)".
        if (publstBean.getServer_sex() == 2) {
            viewHolder.setText(R.id.server_sex, "(女)");
        } else {
            viewHolder.setText(R.id.server_sex, "(男)");
        }
        viewHolder.setText(R.id.server_number, "人数：" + publstBean.getRequire_num() + "人");
        // The reward is passed through a Double and cut to its whole part. For example, 99.9 shows
        // as "￥99" and 100.0 as "￥100".
        viewHolder.setText(R.id.price, "￥" + String.valueOf(new Double(publstBean.getReward_money()).intValue()));
        viewHolder.setText(R.id.requirement_content, "需求:" + publstBean.getServer_desc());
        // The distance is formatted into the distance_start string resource, so its wording comes
        // from resources.
        String text = mContext.getString(R.string.distance_start, publstBean.getDistance());
        viewHolder.setText(R.id.distance, text);
        SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
        icon.setImageURI(Uri.parse(publstBean.getPic_url()));
        viewHolder.setText(R.id.name,publstBean.getNickname());
        viewHolder.setText(R.id.tv_enroll_num,String.valueOf(publstBean.getEnroll_num()));
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_grab_list;
    }
}
