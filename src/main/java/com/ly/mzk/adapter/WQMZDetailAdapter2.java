/*
 * Shows a booking detail list whose position 0 is a header card filled from the JSON object given
 * to setPub, and whose remaining positions are history rows read from String maps. getItemViewType
 * marks position 0 as HEAD_TYPE. onCreateViewHolder inflates a separate header layout for it.
 * getView branches on the holder's type. _pub has to be set before the header binds, since it is
 * dereferenced directly.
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
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WQMZDetailAdapter2 extends BaseAdapter {

	private static final int HEAD_TYPE = 1;

	JSONObject _pub;

	public WQMZDetailAdapter2(Context context, List datas, boolean isOpenLoadMore){ 	super(context,datas,isOpenLoadMore); }
	public void setPub(JSONObject pub){
		this._pub=pub;
	}
	@Override
	protected void getView(ViewHolder viewHolder, Object item) {
		if (viewHolder.getItemViewType() == HEAD_TYPE) {
			// Unlike the other order detail headers, this header sets no click listener. A missing
			// key ends binding at that field through the empty catch.
			try {
				TextView name = (TextView) viewHolder.getView(R.id.name);
				name.setText(_pub.getString("nickname"));
				int sex = TextUtils.equals(_pub.getString("sex"), "1") ? R.drawable.icon_man : R.drawable.icon_woman;
				viewHolder.setBgRes(R.id.sex, sex);
				SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
				icon.setImageURI(Uri.parse(_pub.getString("icon_url")));
				viewHolder.setText(R.id.order_status, _pub.getString("state"));
				viewHolder.setText(R.id.price, _pub.getString("skill_price"));
				// The time line shows a single reserve_time rather than a start–end range.
				viewHolder.setText(R.id.date, "时间：" + _pub.getString("reserve_time"));
				// For example, skill_unit "1" shows "/小时", and any other value shows "/天".
				viewHolder.setText(R.id.require_num, "/" + (_pub.getString("skill_unit").equals("1") ? "小时" : "天"));
				viewHolder.setText(R.id.requirement_titile, "地址：" + _pub.getString("addr"));
				viewHolder.setText(R.id.skill_title, "技能：" + _pub.getString("skill_name"));
				// reserve_mins is shown as given, with no unit conversion.
				viewHolder.setText(R.id.count, "时长：" + _pub.getString("reserve_mins"));
				viewHolder.setText(R.id.total_price, "¥" + _pub.getString("total_money"));
				viewHolder.setText(R.id.total_price1, "佣金¥" + _pub.getString("advance_money"));
				viewHolder.setText(R.id.num_id, "单号：" + _pub.getString("order_code"));
			} catch (JSONException e) {
			}
		} else {
			// Non-header items have to be String maps with state_str, time and desc.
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
			// The header uses the item_recycle_grabbed_list_ layout, which has to contain every id
			// that the header branch of getView binds.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_grabbed_list_, parent, false);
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
