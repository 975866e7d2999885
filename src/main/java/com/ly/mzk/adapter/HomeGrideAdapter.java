/*
 * Binds ZKListItemBean entries into item_recycle_home cells. Each cell shows the nickname, the
 * skill names and a sex icon. It also shows a starting price and a distance, both formatted
 * through string resources, plus a level badge and an avatar loaded by URI.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.R;
import com.ly.mzk.bean.ZKListItemBean;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;

public class HomeGrideAdapter extends BaseAdapter {
    public HomeGrideAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }


    @Override
    protected void getView(ViewHolder holder, Object bean) {

        // Each list item must be a ZKListItemBean, or the cast fails.
        ZKListItemBean zkListItemBean = (ZKListItemBean) bean;
        holder.setText(R.id.name, zkListItemBean.getNickname());

        holder.setText(R.id.skill_content, zkListItemBean.getSkill_names());
        //男 1，其余为女
        int id;
        if(TextUtils.equals(zkListItemBean.getSex(), "1")){
            id = R.drawable.icon_man;
        }else {
            id = R.drawable.icon_woman;
        }
        holder.setBgRes(R.id.icon_sex, id);
        // pay_start is a format resource that receives the minimum skill price as its argument, so
        // the shown text follows that resource's pattern.
        String priceText = mContext.getString(R.string.pay_start, zkListItemBean.getSkill_min_price());
        holder.setText(R.id.low_price, priceText);
        // distance_start formats the distance the same way, with the distance as its only
        // argument.
        String distanceText = mContext.getString(R.string.distance_start, zkListItemBean.getDistance());
        holder.setText(R.id.distance, distanceText);
        ImageView imageView = (ImageView) holder.getView(R.id.icon_level);
        String grade = zkListItemBean.getAccount_grade();
        // getAccount_grade must not return null, since equals is called on it; only "1" to "4" set
        // a badge.
        if(grade.equals("1")){
            imageView.setImageResource(R.drawable.icon_level1);
        }else if(grade.equals("2")){
            imageView.setImageResource(R.drawable.icon_level2);
        }else if(grade.equals("3")){
            imageView.setImageResource(R.drawable.icon_level3);
        }else if(grade.equals("4")){
            imageView.setImageResource(R.drawable.icon_level4);
        }
        SimpleDraweeView view = (SimpleDraweeView) holder
                .getView(R.id.icon);
        // The avatar is loaded from the URI that Uri.parse builds from getPic.
        view.setImageURI(Uri.parse(zkListItemBean.getPic()));
    }


    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_home;
    }
}
