/*
 * Shows an order detail list whose position 0 is a header card filled from the JSON object given
 * to setPub, and whose other positions are history rows read from String maps. getItemViewType
 * returns HEAD_TYPE for position 0. onCreateViewHolder inflates the header layout for that type.
 * getView branches on the holder's type. _pub has to be set before the header binds, because it is
 * read with no null check.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.R;
import com.ly.mzk.utils.UIHelper;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WQMZDetailAdapter1 extends BaseAdapter {

	private static final int HEAD_TYPE = 1;

	JSONObject _pub;

	public WQMZDetailAdapter1(Context context, List datas, boolean isOpenLoadMore){ 	super(context,datas,isOpenLoadMore); }
	public void setPub(JSONObject pub){
		this._pub=pub;
	}
	@Override
	protected void getView(ViewHolder viewHolder, Object item) {
		if (viewHolder.getItemViewType() == HEAD_TYPE) {
			// The header's detail button calls UIHelper.showEvalution with the adapter's context,
			// and it is rebound each time the header binds.
			viewHolder.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showEvalution(mContext);
				}
			});
			// Any missing key throws, and the empty catch skips every field after it, so those
			// fields keep their earlier text.
			try {
				TextView name = (TextView) viewHolder.getView(R.id.name);
				name.setText(_pub.getString("nickname"));
				// The icon comes from server_sex_label, while the count line below reads
				// server_sex; only "1" gives the man icon.
				int sex = TextUtils.equals(_pub.getString("server_sex_label"), "1") ? R.drawable.icon_man : R.drawable.icon_woman;
				viewHolder.setBgRes(R.id.sex, sex);
				SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
				icon.setImageURI(Uri.parse(_pub.getString("icon_url")));
				viewHolder.setText(R.id.order_status,_pub.getString("state"));
				// The price field shows reward_money rather than a skill price.
				viewHolder.setText(R.id.price,_pub.getString("reward_money"));
				viewHolder.setText(R.id.date,"时间："+_pub.getString("start_time")+"-"+_pub.getString("end_time"));
				viewHolder.setText(R.id.requirement_content,_pub.getString("server_desc"));
				viewHolder.setText(R.id.num_id,"单号："+_pub.getString("main_id"));
				// For example, require_num 2 with server_sex "1" shows 人数：2人(男).
				viewHolder.setText(R.id.server_num_sex,"人数："+_pub.getString("require_num")+"人("+(_pub.getString("server_sex").equals("1")?"男":"女")+")");
				viewHolder.setText(R.id.server_money,"¥"+_pub.getString("server_money"));
				viewHolder.setText(R.id.commission_money,"佣金¥"+_pub.getString("commission_money"));
			} catch (JSONException e) {
			}
		} else {
			// Non-header items have to be String maps keyed by state_str, time and desc.
			Map<String,String> map=(Map<String,String>)item;
			viewHolder.setText(R.id.order_status, map.get("state_str"));
			viewHolder.setText(R.id.time, map.get("time"));
			viewHolder.setText(R.id.order_info, map.get("desc"));
		}
	}

	@Override
	protected int getAdapterLayoutId() {
		return R.layout.item_recycle_order_detail;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder;
		// Position 0 gets the shared order-detail header layout; the other positions use the base
		// adapter's item_recycle_order_detail.
		if (viewType == HEAD_TYPE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_head, parent, false);
			viewHolder = ViewHolder.create(view);
		} else {
			viewHolder = super.onCreateViewHolder(parent, viewType);
		}
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return HEAD_TYPE;
		}
		return super.getItemViewType(position);
	}

}
