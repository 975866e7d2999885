/*
 * Builds a row of tappable labels inside a LinearLayout from a comma-separated string of numeric
 * codes, adding one inflated item view per code for a single order described by a string map. Each
 * of the four public static methods has its own set of codes and gives the same code its own label
 * and action, so what a code means depends on which method is called. A tap either starts
 * CommonActivity with a CommonFragmentInfo key and order fields copied from the map as extras, or
 * asks for confirmation through QuitDialog and then sends an AppApi request whose JSON reply is
 * shown in a toast. Nothing is kept between calls: each listener captures the layout, context and
 * map, and reads the stored user from SPUtils only after confirmation.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.bean.UserInfoBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * Fills an order item's button bar from a comma-separated list of button type codes.
 * The Handler passed to the confirm dialog runs when the user confirms.
 */
public class Buttons_util {
    /**
     * Handles codes 1, 2, 3, 4, 5, 6 and 12. Codes are compared with exact string equality, so
     * "12" never falls into the "1" branch and " 1" with a leading space matches nothing. For
     * example, types "1,12" produces two buttons in that order: one that opens the detail screen
     * and one that deletes the order after confirmation.
     */
    public static void addButton1(final LinearLayout lay, final Context mContext, String types, final Map<String, String> item) {
        // Clearing first means each call replaces the bar's contents rather than adding to them.
        // Calling with "1,12" and then with "4" leaves one button, not three.
        lay.removeAllViews();
        // The inflater is looked up once per call and reused for every code in the string.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // String.split drops trailing empty strings, so "1,12," yields the same two codes as
        // "1,12". An empty segment between commas, as in "1,,12", is kept and goes through the
        // loop without matching any branch.
        String[] atype = types.split(",");
        // Buttons appear in the same order as their codes in the string, because each view is
        // appended at the end of its own iteration.
        for (String type : atype) {
            // The view is inflated without a parent and is attached only by the addView at the end
            // of this iteration. That step runs for every code, including one that matches no
            // branch.
            View view = inflater.inflate(R.layout.item_order_but, null);
            TextView btn_detail = (TextView) view.findViewById(R.id.btn_detail);
            // Android's setOnClickListener also marks a view clickable, so this explicit call
            // changes something only for codes that get no listener below.
            btn_detail.setClickable(true);
            // Each navigating branch starts the same CommonActivity and passes a
            // CommonFragmentInfo key under "bundle_key_fragment", so the key and the extras are
            // the only things that differ between screens.
            if (type.equals("1")) {
                btn_detail.setText("查看详情");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    // The listener reads item when it is tapped, not when the bar is built. A
                    // value changed in the map in between is what gets sent.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        // This method uses WQMZ_ORDER_DETAIL for code 1, while addButton2 uses
                        // WQMZ_ORDER_DETAIL2 for the same code.
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_ORDER_DETAIL.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("2")) {
                // Code 2 opens the reason screen (CHOICE_REASON). Six branches across the four
                // methods open that screen, and they tell it apart only by the "type" extra.
                btn_detail.setText("取消发布");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        // Values of "type" sent to the reason screen: "1" from addButton2 code 2,
                        // "2" here, and "3" and "4" from codes 9 and 10 in addButton3 and
                        // addButton4.
                        intent.putExtra("type", "2");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("3")) {
                // Code 3 opens the WQMZ_ZFYJ screen and copies twelve order fields from the map,
                // plus a "type" extra.
                btn_detail.setText("支付佣金");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_ZFYJ.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("reward_money", item.get("reward_money"));
                        intent.putExtra("end_time", item.get("end_time"));
                        intent.putExtra("server_mins_label", item.get("server_mins_label"));
                        intent.putExtra("start_time", item.get("start_time"));
                        intent.putExtra("server_addr", item.get("server_addr"));
                        intent.putExtra("server_money", item.get("server_money"));
                        intent.putExtra("age_section_label", item.get("age_section_label"));
                        // The extra key is "sex" but the value comes from the map's "server_sex",
                        // so the receiving screen must read "sex".
                        intent.putExtra("sex", item.get("server_sex"));
                        intent.putExtra("require_num", item.get("require_num"));
                        intent.putExtra("server_desc", item.get("server_desc"));
                        intent.putExtra("commission_money", item.get("commission_money"));
                        // The value "3" matches this branch's code. The screen opened here
                        // receives no other "type" value from the methods shown.
                        intent.putExtra("type", "3");
                        mContext.startActivity(intent);
                    }
                });
            }else if (type.equals("4")){
                // Code 4 opens the WQMZ_XDZK screen with only the order code, avatar URL, nickname
                // and "type" "4".
                btn_detail.setText("选定租客");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_XDZK.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        intent.putExtra("type", "4");
                        mContext.startActivity(intent);
                    }
                });
            }else if (type.equals("5")) {
                btn_detail.setText("关联预约");
            } else if (type.equals("6")) {
                btn_detail.setText("重新发布");
            }else if (type.equals("12")) {
                // Code 12 deletes the order after confirmation. addButton2 repeats this branch
                // word for word, so a change to one should be mirrored in the other.
                btn_detail.setText("删除订单");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Handler is created inside onClick without a Looper argument, so it
                        // binds to the Looper of the thread running the click, which is the UI
                        // thread.
                        QuitDialog.showDialogFromConfig(mContext, "删除订单", "是否删除订单？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The message's what and obj are never read. Any message delivered
                                // to this Handler starts the request.
                                super.handleMessage(msg);
                                // The user record is read from storage only at confirmation time,
                                // as JSON under "sp_user_data". It is parsed with fastjson into
                                // UserInfoBean, and only its account id is used.
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // delOrder takes the account id and this item's order code. Its
                                // reply arrives through the xUtils CommonCallback below.
                                AppApi.delOrder(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // The reply body must be a JSON object carrying
                                        // "return_code" and, on failure, "return_info".
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Android's org.json getString turns non-string values
                                            // into text, so both "1" and the number 1 count as
                                            // success. Any other code shows the server's
                                            // return_info as the toast text.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A body that is not JSON, or that lacks return_code
                                            // (or lacks return_info on failure), ends here. The
                                            // stack trace is printed and no toast appears.
                                            e.printStackTrace();
                                        }
                                    }

                                    // A transport error shows a toast. A cancelled request
                                    // shows nothing to the user.
                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(mContext, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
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
                    }
                });
            }
            // The view is added whether or not a branch matched, so an unknown code still takes a
            // slot in the bar.
            lay.addView(view);
        }
    }

    /**
     * Handles codes 1, 2, 3, 4, 5, 6, 7, 12, 13 and 14 with the same split-inflate-append loop as
     * addButton1, but without the explicit setClickable call. Code 12 behaves exactly as it does
     * in addButton1, while codes 1 to 6 lead to different screens or requests here.
     */
    public static void addButton2(final LinearLayout lay, final Context mContext, String types, final Map<String, String> item) {
        // Clearing the bar keeps a repeated call from stacking old buttons next to new ones.
        lay.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The codes come from a plain comma split, with no trimming, so the string must hold bare
        // codes such as "3,12".
        String[] atype = types.split(",");
        for (String type : atype) {
            // The button view is inflated without a parent and attached by addView at the end of
            // the iteration.
            View view = inflater.inflate(R.layout.item_order_but, null);
            TextView btn_detail = (TextView) view.findViewById(R.id.btn_detail);
            if (type.equals("1")) {
                btn_detail.setText("查看详情");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        // WQMZ_ORDER_DETAIL2 is the detail key for this method's code 1, unlike
                        // the WQMZ_ORDER_DETAIL used by addButton1.
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_ORDER_DETAIL2.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("2")) {
                // Code 2 here opens the reason screen with "type" "1". In addButton1 the same code
                // sends "2", so the screen can tell which list the request came from.
                btn_detail.setText("取消预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        intent.putExtra("type", "1");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("3")) {
                // Codes 3 and 4 both open WQMZ_ZFYF with the same eleven order fields copied from
                // the map. Only the "type" extra differs, "1" for code 3 and "2" for code 4.
                btn_detail.setText("支付预付");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_ZFYF.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        intent.putExtra("total_money", item.get("total_money"));
                        intent.putExtra("reserve_address", item.get("reserve_address"));
                        intent.putExtra("skill_price", item.get("skill_price"));
                        intent.putExtra("reserve_time", item.get("reserve_time"));
                        intent.putExtra("skill_name", item.get("skill_name"));
                        intent.putExtra("skill_unit", item.get("skill_unit"));
                        intent.putExtra("reserve_mins", item.get("reserve_mins"));
                        intent.putExtra("advance_money", item.get("advance_money"));
                        // Tells WQMZ_ZFYF which payment is meant. It is "1" here and "2" in the
                        // code 4 branch.
                        intent.putExtra("type", "1");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("4")) {
                // Apart from its label, this branch differs from code 3 only in the "type" value
                // it sends.
                btn_detail.setText("支付余款");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WQMZ_ZFYF.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        intent.putExtra("total_money", item.get("total_money"));
                        intent.putExtra("reserve_address", item.get("reserve_address"));
                        intent.putExtra("skill_price", item.get("skill_price"));
                        intent.putExtra("reserve_time", item.get("reserve_time"));
                        intent.putExtra("skill_name", item.get("skill_name"));
                        intent.putExtra("skill_unit", item.get("skill_unit"));
                        intent.putExtra("reserve_mins", item.get("reserve_mins"));
                        intent.putExtra("advance_money", item.get("advance_money"));
                        // The value "2" is the only thing that separates this intent from the one
                        // built for code 3.
                        intent.putExtra("type", "2");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("5")) {
                btn_detail.setText("申请退款");
            } else if (type.equals("6")) {
                // Code 6 asks for confirmation and then calls finishOrderYY. Unlike the other
                // request branches, it sends only the order code and reads no stored user.
                btn_detail.setText("确认完成");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with every confirm branch, the request starts only inside this
                        // Handler's handleMessage.
                        QuitDialog.showDialogFromConfig(mContext, "确认服务", "是否确认完成服务？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The incoming message is not inspected. Its arrival alone
                                // triggers the completion request.
                                super.handleMessage(msg);
                                // The only input is the order code read from item when the dialog
                                // confirms.
                                AppApi.finishOrderYY(item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // The reply is handled the same way as the delete reply:
                                        // return_code "1" gives a fixed success toast, and any
                                        // other value shows return_info.
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "确认完成", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Unparsable replies, or replies missing the expected
                                            // keys, print a stack trace and show no message.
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
                    }
                });
            } else if (type.equals("7")) {
                btn_detail.setText("提交评价");
            }else if (type.equals("12")) {
                // Code 12 matches addButton1's delete branch exactly: same dialog text, same
                // delOrder call, same toasts.
                btn_detail.setText("删除订单");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog title and question are the same text used by the delete
                        // branch in addButton1.
                        QuitDialog.showDialogFromConfig(mContext, "删除订单", "是否删除订单？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // The stored user is read and parsed only once the delete is
                                // confirmed, so it reflects whoever is stored at that moment.
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // The account id from the stored user and the item's order code
                                // are the only two arguments.
                                AppApi.delOrder(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // A numeric or string return_code of 1 both pass this
                                            // check, because getString converts the value to text.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Reached when the body is not JSON or a key is
                                            // missing. Nothing is shown to the user.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(mContext, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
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
                    }
                });
            } else if (type.equals("13")) {
                btn_detail.setText("申诉");
            } else if (type.equals("14")) {
                btn_detail.setText("查看钱包");
            }
            // Every code, matched or not, adds one view to the bar.
            lay.addView(view);
        }
    }

    /**
     * Handles codes 1, 2, 5, 7, 8, 9, 10, 11, 13 and 14. Code 2 here sends a cancel request after
     * confirmation, while in addButton1 and addButton2 the same code opens the reason screen.
     * addButton4 is identical except for the detail screen key.
     */
    public static void addButton3(final LinearLayout lay, final Context mContext, String types, final Map<String, String> item) {
        // Removing old children first keeps the bar in step with the latest types string.
        lay.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A plain comma split, so "8,9" yields two codes and trailing commas are dropped.
        String[] atype = types.split(",");
        for (String type : atype) {
            // Each code gets its own freshly inflated item view, attached at the end of the loop
            // body.
            View view = inflater.inflate(R.layout.item_order_but, null);
            TextView btn_detail = (TextView) view.findViewById(R.id.btn_detail);
            if (type.equals("1")) {
                btn_detail.setText("查看详情");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        // WBMZ_CKXQ is the one value that sets this method apart from addButton4,
                        // which uses WBMZ_DETAIL for code 1.
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WBMZ_CKXQ.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("2")) {
                // Code 2 confirms through QuitDialog and then calls cancelRob with the stored
                // account id and the order code.
                btn_detail.setText("取消抢单");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Handler is bound to the UI thread's Looper because it is built
                        // inside onClick.
                        QuitDialog.showDialogFromConfig(mContext, "取消抢单", "是否取消抢单？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The message content is ignored. Delivery alone starts cancelRob.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // cancelRob needs the account id, so the stored user JSON is
                                // parsed just before this call.
                                AppApi.cancelRob(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Success is return_code "1" (numeric 1 also passes
                                            // through getString). Any other code shows
                                            // return_info.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply is only logged through
                                            // printStackTrace.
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
                    }
                });
            } else if (type.equals("5")) {
                btn_detail.setText("关联预约");
            } else if (type.equals("7")) {
                btn_detail.setText("提交评价");
            } else if (type.equals("8")) {
                // Code 8 accepts the appointment through acceptAppointment after the user confirms
                // the short question dialog.
                btn_detail.setText("接受预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuitDialog.showDialogFromConfig(mContext, "接受预约", "是否接受？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // No data is taken from the message. Confirmation is signalled
                                // only by its delivery.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // acceptAppointment gets the stored account id and this item's
                                // order code.
                                AppApi.acceptAppointment(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Compared as text, so a numeric 1 in the reply also
                                            // counts as acceptance.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "接受成功", Toast.LENGTH_SHORT).show();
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
                    }
                });
            } else if (type.equals("9")) {
                // Code 9 opens the reason screen with "type" "3". Code 10 below opens the same
                // screen with "4", and addButton4 sends the same pair.
                btn_detail.setText("拒绝预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        // "3" marks this reason request as coming from code 9 of the service-side
                        // lists.
                        intent.putExtra("type", "3");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("10")) {
                // Code 10 goes to the same reason screen as code 9 and differs only in its "type"
                // value.
                btn_detail.setText("取消预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        // "4" separates this request from code 9's "3" on the shared reason
                        // screen.
                        intent.putExtra("type", "4");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("11")) {
                // Code 11 confirms and then calls startService. Its success toast reuses the
                // button label as the message.
                btn_detail.setText("开始服务");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuitDialog.showDialogFromConfig(mContext, "开始服务", "是否开始服务？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The message passed in carries nothing that is used here.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // startService is called with the stored account id and the order
                                // code, like the other confirm branches in this method.
                                AppApi.startService(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // A return_code of "1" shows the fixed toast. Any
                                            // other value shows the server's return_info.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "开始服务", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Parse failures and missing keys are printed and
                                            // otherwise ignored.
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
                    }
                });
            }else if (type.equals("14")){
                btn_detail.setText("查看钱包");
            } else if (type.equals("13")){
                btn_detail.setText("申诉");
            }
            // The view is appended even for codes that match no branch.
            lay.addView(view);
        }
    }

    /**
     * Same codes and branches as addButton3. The only difference is that code 1 opens WBMZ_DETAIL
     * instead of WBMZ_CKXQ, so edits to either method should be mirrored in the other.
     */
    public static void addButton4(final LinearLayout lay, final Context mContext, String types, final Map<String, String> item) {
        // Clearing the bar first makes repeated calls replace the buttons rather than add to them.
        lay.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Codes must be bare and comma-separated, because there is no trimming before the equals
        // checks.
        String[] atype = types.split(",");
        for (String type : atype) {
            // A new view per code, with no parent until addView at the end of the iteration.
            View view = inflater.inflate(R.layout.item_order_but, null);
            TextView btn_detail = (TextView) view.findViewById(R.id.btn_detail);
            if (type.equals("1")) {
                btn_detail.setText("查看详情");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        // WBMZ_DETAIL is the detail key for this method. It is the sole value that
                        // differs from addButton3.
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.WBMZ_DETAIL.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("2")) {
                // Code 2 cancels the grab through cancelRob after confirmation, exactly as in
                // addButton3.
                btn_detail.setText("取消抢单");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuitDialog.showDialogFromConfig(mContext, "取消抢单", "是否取消抢单？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Confirmation is signalled by the message arriving. Its fields
                                // are not used.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // The stored account id and the item's order code are sent to
                                // cancelRob.
                                AppApi.cancelRob(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Text comparison, so a numeric 1 returned by the
                                            // server also counts as success.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Logged only. The user sees no message for an
                                            // unreadable reply.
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
                    }
                });
            } else if (type.equals("5")) {
                btn_detail.setText("关联预约");
            } else if (type.equals("7")) {
                btn_detail.setText("提交评价");
            } else if (type.equals("8")) {
                // Code 8 confirms and then calls acceptAppointment, the same as addButton3's code
                // 8.
                btn_detail.setText("接受预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuitDialog.showDialogFromConfig(mContext, "接受预约", "是否接受？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Nothing in the message is read.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // The account id comes from the user JSON stored under
                                // "sp_user_data", parsed at confirmation time.
                                AppApi.acceptAppointment(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Success shows a fixed toast. Any other return_code
                                            // shows return_info.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "接受成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Non-JSON replies and missing keys end here without
                                            // any toast.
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
                    }
                });
            } else if (type.equals("9")) {
                // Code 9 opens the reason screen with "type" "3", the same as addButton3.
                btn_detail.setText("拒绝预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        // Same value as addButton3's code 9, so the reason screen cannot tell
                        // these two lists apart.
                        intent.putExtra("type", "3");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("10")) {
                // Code 10 opens the reason screen with "type" "4".
                btn_detail.setText("取消预约");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonActivity.class);
                        intent.putExtra("bundle_key_fragment", CommonFragmentInfo.CHOICE_REASON.getmKey());
                        intent.putExtra("order_code", item.get("order_code"));
                        intent.putExtra("icon_url", item.get("icon_url"));
                        intent.putExtra("nickname", item.get("nickname"));
                        // "4" is shared with addButton3's code 10.
                        intent.putExtra("type", "4");
                        mContext.startActivity(intent);
                    }
                });
            } else if (type.equals("11")) {
                // Code 11 confirms and then calls startService with the stored account id,
                // mirroring addButton3.
                btn_detail.setText("开始服务");
                btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuitDialog.showDialogFromConfig(mContext, "开始服务", "是否开始服务？", "确定", new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Only the arrival of the message matters here.
                                super.handleMessage(msg);
                                String jsonData = (String) SPUtils.get(mContext, "sp_user_data", "");
                                UserInfoBean userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                                // startService receives the account id and the order code taken
                                // from item at confirmation time.
                                AppApi.startService(userInfoBean.getAccount_id(), item.get("order_code"), new org.xutils.common.Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // The server reply's return_code decides between the
                                            // fixed toast and return_info.
                                            if (obj.getString("return_code").equals("1")) {
                                                Toast.makeText(mContext, "开始服务", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, obj.getString("return_info"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A reply that cannot be parsed is printed and
                                            // otherwise dropped.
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
                    }
                });
            }else if (type.equals("14")){
                btn_detail.setText("查看钱包");
            } else if (type.equals("13")){
                btn_detail.setText("申诉");
            }
            // Appends this iteration's view, so the bar ends with one child per code in the
            // string.
            lay.addView(view);
        }
    }
}
