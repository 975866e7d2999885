/*
 * Shows an order detail list whose first position is a header card built from the JSON object
 * given to setPub, and whose later positions are plain rows read from String maps in the data
 * list. getItemViewType marks position 0 as HEAD_TYPE. onCreateViewHolder inflates the header
 * layout for that type. getView checks the holder's type to decide which source to bind. setPub
 * has to be called before the header binds, because getView reads _pub without a null check.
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

public class WBMZOrderDetailAdapter extends BaseAdapter {

	/**
	 * View type for position 0, checked in both onCreateViewHolder and getView so that the header
	 * layout and the header binding stay paired.
	 */
	private static final int HEAD_TYPE = 1;

	JSONObject _pub;

	public WBMZOrderDetailAdapter(Context context, List datas, boolean isOpenLoadMore){ 	super(context,datas,isOpenLoadMore); }
	public void setPub(JSONObject pub){
		this._pub=pub;
	}
	@Override
	protected void getView(ViewHolder viewHolder, Object item) {
		if (viewHolder.getItemViewType() == HEAD_TYPE) {
			// The listener is set again on every header bind, and it opens the screen behind
			// UIHelper.showEvalution with the adapter's context.
			viewHolder.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showEvalution(mContext);
				}
			});
			// A missing key throws JSONException, which stops binding at that field; the empty
			// catch leaves the later header fields as they were.
			try {
				TextView name = (TextView) viewHolder.getView(R.id.name);
				name.setText(_pub.getString("nickname"));
				// For example, sex "1" picks the man icon, and any other value, such as "2", picks
				// the woman icon.
				int sex = TextUtils.equals(_pub.getString("sex"), "1") ? R.drawable.icon_man : R.drawable.icon_woman;
				viewHolder.setBgRes(R.id.sex, sex);
				SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
				icon.setImageURI(Uri.parse(_pub.getString("icon_url")));
				viewHolder.setText(R.id.order_status,_pub.getString("state"));
				viewHolder.setText(R.id.price,_pub.getString("skill_price"));
				viewHolder.setText(R.id.date,"时间："+_pub.getString("start_time")+"-"+_pub.getString("end_time"));
				viewHolder.setText(R.id.requirement_content,_pub.getString("server_desc"));
				viewHolder.setText(R.id.num_id,"单号："+_pub.getString("main_id"));
				// For example, require_num 3 with server_sex "2" renders as 人数：3人(女), because only
				// "1" shows 男.
				viewHolder.setText(R.id.server_num_sex,"人数："+_pub.getString("require_num")+"人("+(_pub.getString("server_sex").equals("1")?"男":"女")+")");
				viewHolder.setText(R.id.server_money,"¥"+_pub.getString("server_money"));
				viewHolder.setText(R.id.commission_money,"佣金¥"+_pub.getString("commission_money"));
			} catch (JSONException e) {
			}
		} else {
			// Every non-header item has to be a String map, or this cast fails.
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
		// Only position 0 is the header, whatever the data list holds there.
		if (position == 0) {
			return HEAD_TYPE;
		}
		return super.getItemViewType(position);
	}

}
