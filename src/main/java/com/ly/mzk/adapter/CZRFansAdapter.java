/*
 * Binds a fans-list row from a map of strings, reusing the item_recycle_czr_concern layout of
 * CZRConcernAdapter. It shows the avatar, name, skills, level badge and sex icon, and its follow
 * button calls AppApi.doSetFollow with follow_account_id and account_id. The JSON reply then picks
 * a success toast or the server's return_info message.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CZRFansAdapter extends BaseAdapter{


    public CZRFansAdapter(Context context, List<Object> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void getView(ViewHolder viewHolder, Object data) {
        // The cast to a string map is unchecked, so an element of the wrong kind fails only when
        // one of its values is read.
        final Map<String, String> item = (Map<String, String>) data;
        SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.head_icon);
        icon.setImageURI(Uri.parse(item.get("pic_url")));
        viewHolder.setText(R.id.name, item.get("nickname"));
        viewHolder.setText(R.id.skill_name, item.get("skill_names"));
        TextView is_follow = (TextView) viewHolder.getView(R.id.is_follow);
        // The listener is replaced on every bind, so a recycled row never follows a previous row's
        // accounts.
        is_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApi.doSetFollow(item.get("follow_account_id"), item.get("account_id"), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            // A return_code of "1" means success. A reply without return_code or
                            // return_info throws a JSONException, which is caught and printed.
                            if (obj.getString("return_code").equals("1")) {
                                Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        // account_grade must be present. Only "1" to "4" set a badge, and other values leave the
        // level image unchanged.
        String grade = item.get("account_grade");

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
        int sexId;
        // A missing sex value or anything but "1" gives the woman icon, because TextUtils.equals
        // accepts null.
        if (TextUtils.equals(item.get("sex"),"1")) {
            sexId = R.drawable.icon_man;
        } else {
            sexId = R.drawable.icon_woman;
        }
        viewHolder.setBgRes(R.id.sex, sexId);
    }

    @Override
    protected int getAdapterLayoutId() {
        return R.layout.item_recycle_czr_concern;
    }
}
