/*
 * Shows a published request whose position 0 is a header card filled from the JSON object given to
 * setPub, and whose other positions are applicant rows read from String maps. getItemViewType
 * marks position 0 as HEAD_TYPE, and onCreateViewHolder inflates the header layout for it. Binding
 * the header stores main_id. The hire button on each applicant row reads main_id when clicked and
 * sends it with the applicant id to AppApi.initYYOrder4Publish. A successful reply opens
 * CommonActivity on the booking fragment.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.UIHelper;
import com.othershe.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class WQMZXDZKAdapter extends BaseAdapter {

	private static final int HEAD_TYPE = 1;

	JSONObject _pub;
	/**
	 * Shared state between the header and the applicant rows. It stays null until the header has
	 * bound without a JSON error before the main_id line.
	 */
	String main_id;
	public WQMZXDZKAdapter(Context context, List<Object> datas, boolean isOpenLoadMore){ 	super(context,datas,isOpenLoadMore); }
	public void setPub(JSONObject pub){
		this._pub=pub;
	}
	@Override
	protected void getView(ViewHolder viewHolder, Object item) {
		if (viewHolder.getItemViewType() == HEAD_TYPE) {
			viewHolder.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showEvalution(mContext);
				}
			});
			try {
				TextView name = (TextView) viewHolder.getView(R.id.name);
				name.setText(_pub.getString("nickname"));
				// The header icon is chosen from server_sex; "1" gives the man icon.
				int sex = TextUtils.equals(_pub.getString("server_sex"), "1") ? R.drawable.icon_man : R.drawable.icon_woman;
				viewHolder.setBgRes(R.id.sex, sex);
				SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.icon);
				icon.setImageURI(Uri.parse(_pub.getString("icon_url")));
				viewHolder.setText(R.id.order_status,_pub.getString("state"));
				viewHolder.setText(R.id.price,_pub.getString("reward_money"));
				viewHolder.setText(R.id.date,"时间："+_pub.getString("start_time")+"-"+_pub.getString("end_time"));
				viewHolder.setText(R.id.requirement_content,_pub.getString("server_desc"));
				viewHolder.setText(R.id.num_id,"单号："+_pub.getString("main_id"));
				// Stored for the row click handlers, which send it both in the request and as
				// publish_main_id.
				main_id = _pub.getString("main_id");
				viewHolder.setText(R.id.server_num_sex,"人数："+_pub.getString("require_num")+"人("+(_pub.getString("server_sex").equals("1")?"男":"女")+")");
				viewHolder.setText(R.id.server_money,"¥"+_pub.getString("server_money"));
				viewHolder.setText(R.id.commission_money,"佣金¥"+_pub.getString("commission_money"));
			} catch (JSONException e) {
			}
		} else {
			// Applicant rows have to be String maps, and account_grade has to be present, or the
			// equals call below throws.
			Map<String,String> map=(Map<String, String>)item;
				viewHolder.setText(R.id.name, map.get("nickname"));
			int sex = TextUtils.equals(map.get("sex"), "1") ? R.drawable.icon_man : R.drawable.icon_woman;
			viewHolder.setBgRes(R.id.sex, sex);
			SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.head_icon);
			icon.setImageURI(Uri.parse(map.get("icon_url")));
			ImageView icon_level = (ImageView) viewHolder.getView(R.id.level);
			String acc_grade=map.get("account_grade");
			// Grades "1" to "4" pick a level icon. Any other grade sets no image, so a reused view
			// keeps its previous icon.
			if(acc_grade.equals("1")){
				icon_level.setImageResource(R.drawable.icon_level1);
			}else if(acc_grade.equals("2")){
				icon_level.setImageResource(R.drawable.icon_level2);
			}else if(acc_grade.equals("3")){
				icon_level.setImageResource(R.drawable.icon_level3);
			}else if(acc_grade.equals("4")){
				icon_level.setImageResource(R.drawable.icon_level4);
			}
			viewHolder.setText(R.id.lskill, map.get("skill_names"));
				// Copied into a final local so the click handler keeps this row's applicant id
				// even after the holder is reused.
				final String aId = map.get("apply_account_id");
				// Only state "1" shows the hire label and gets a click listener. States "2", "3"
				// and "4" only set a label, and other states change nothing. A reused row first
				// drops the listener of the applicant it showed before.
				viewHolder.setOnClickListener(R.id.tv_publish_state, null);
				if("1".equals(map.get("state"))){
					viewHolder.setText(R.id.tv_publish_state," 租TA ");
				viewHolder.setOnClickListener(R.id.tv_publish_state, new View
						.OnClickListener() {
					@Override
					public void onClick(View v) {
						// main_id is read when the button is clicked, not when the row binds, so
						// the value used is whatever the header last stored.
						AppApi.initYYOrder4Publish(aId,main_id,new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String response) {
								try{
									JSONObject data=new JSONObject(response);
									// Only return_code "1" opens the booking screen; any other
									// code does nothing.
									if(data.getString("return_code").equals("1")){
										data=data.getJSONObject("return_data");
										// The fragment key selects BOOKING_CZR. The extras combine
										// return_data fields with the current user from SPUtils
										// and the publish main_id.
										Intent intent=new Intent(mContext,CommonActivity.class);
										intent.putExtra("bundle_key_fragment", CommonFragmentInfo.BOOKING_CZR.getmKey());
										intent.putExtra("main_id",data.getString("main_id"));
										intent.putExtra("account_id", SPUtils.getCurrentUser(mContext));
										intent.putExtra("publish_main_id", main_id);
										intent.putExtra("reserve_mins",data.getString("reserve_mins"));
										intent.putExtra("remark",data.getString("remark"));
										intent.putExtra("start_time",data.getString("start_time"));
										intent.putExtra("end_time",data.getString("end_time"));
										intent.putExtra("addr",data.getString("addr"));
										mContext.startActivity(intent);
									}
								}catch (JSONException e){
									e.printStackTrace();
								}
							}

							// Network failure, cancellation and completion are all ignored, so a
							// failed request gives no feedback.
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

				}else if("2".equals(map.get("state"))){
					viewHolder.setText(R.id.tv_publish_state,"已预约");
				}else if("3".equals(map.get("state"))){
					viewHolder.setText(R.id.tv_publish_state,"未选中");
				}else if("4".equals(map.get("state"))){
					viewHolder.setText(R.id.tv_publish_state,"已取消");
				}

		}
	}

	@Override
	protected int getAdapterLayoutId() {
		return R.layout.item_recycle_publishdetail;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder;
		if (viewType == HEAD_TYPE) {
			// The header uses the shared order-detail head layout, and applicant rows use the base
			// adapter's item_recycle_publishdetail.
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

	/**
	 * Returns the base adapter's count unchanged, so the header counts as one of the data
	 * positions.
	 */
	@Override
	public int getItemCount() {
		return super.getItemCount();
	}
}
