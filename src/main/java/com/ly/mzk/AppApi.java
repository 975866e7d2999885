/*
 * Builds the request parameters for each server endpoint the app calls and hands them to
 * HttpUtils. Every method except uploadImg copies its arguments into a new HashMap under the
 * server's field names, which sometimes differ from the Java parameter names. It then passes that
 * map with a relative endpoint path to HttpUtils.postData. Older methods forward an Android
 * Handler and request code, and newer ones forward an xUtils Callback.CommonCallback<String>. The
 * class never reads a reply and keeps no state, so its methods can be called in any order.
 */
package com.ly.mzk;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.bean.BaseReleaseBean;
import com.ly.mzk.bean.BaseUserInfo;
import com.ly.mzk.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Has no fields and only static methods, so each call is independent and callers pass their
 * account id and location every time. Arguments are not validated here. Apart from refer_code in
 * register, a null argument is stored as a null map value, which HashMap allows.
 */
public class AppApi {

    /**
     * 发送验证码
     */
    public static void getVCode(String phone, Handler mHandler, int reqCode) {
        // A new map per call keeps one request's fields from leaking into another. phone is
        // forwarded with no format check.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtils.postData("phone_login/sendVerfCode.do", params, mHandler, reqCode);
    }


    /**
     * 登录
     */
    public static void login(String phone, String pwd, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        // login adds fixed device fields: device_ver "V1.0" and device_type "2". register sends
        // the same pair, and saveOrder sends device_type "2" as well. Each method has its own
        // literals, so editing one leaves the others unchanged.
        params.put("device_ver", "V1.0");
        params.put("device_type", "2");
        // device_info is always present in login requests, set to a literal rather than left out.
        // register sends no device_info key at all.
        params.put("device_info", "");
        HttpUtils.postData("phone_login/doLogin.do", params, mHandler, reqCode);
    }

    /**
     * 注册
     */
    public static void register(String phone, String pwd, String verf_code, String refer_code, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("verf_code", verf_code);
        // TextUtils.isEmpty is true for both null and "", so in those cases the referral key is
        // left out entirely. Worked example: refer_code null or "" sends five fields (phone, pwd,
        // verf_code, device_ver, device_type), while a non-empty code sends six.
        if(!TextUtils.isEmpty(refer_code))params.put("refer_code", refer_code);
        params.put("device_ver", "V1.0");
        params.put("device_type", "2");
        HttpUtils.postData("phone_login/doRegist.do", params, mHandler, reqCode);
    }

    /**
     * 找回密码
     */
    public static void getBackPwd(String phone, String verf_code, String pwd, Handler mHandler, int reqCode) {
        // The reset request carries phone, verf_code and the new pwd only, with no device fields,
        // unlike login and register.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verf_code", verf_code);
        params.put("pwd", pwd);
        HttpUtils.postData("phone_login/doResetPwd.do", params, mHandler, reqCode);
    }

    /**
     * 游客主页接口
     */
    public static void getHomeIndex(String aid, String sort_type, int page, String lng, String lat, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // aid goes out under the key account_id. getMyInfo, getWallet, getRentInfo and others
        // rename it the same way.
        params.put("account_id", aid);
        params.put("lng", lng);
        params.put("lat", lat);
        // page is an int here and is autoboxed to Integer in the Object-valued map. follow,
        // getEvlist and getMoneryHistory take page as a String, so HttpUtils receives both types.
        params.put("page", page);
        params.put("sort_type", sort_type);
        HttpUtils.postData("phone_index/doIndex.do", params, mHandler, reqCode);
    }

    /**
     * 获取我的页个人信息
     */
    public static void getMyInfo(String aid, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        // The only field is account_id, so the reply depends solely on which account is passed.
        HttpUtils.postData("phone_login/getMyInfo.do", params, mHandler, reqCode);
    }

    /**
     * 发布主页获取
     */
    public static void getRelease(Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // An empty map, not null, is passed, so the request carries no fields. getSkill and
        // getSkillTime do the same.
        HttpUtils.postData("phone_publish/doInitPublish.do", params, mHandler, reqCode);
    }

    /**
     * 发布
     */
    public static void release(BaseReleaseBean baseReleaseBean, Handler mHandler, int reqCode) {
        // Flattens the bean into parameters. fastjson serializes its properties to JSON text, and
        // parseObject reads that back as a JSONObject, which implements Map<String, Object>, so
        // each property becomes a top-level field. By default fastjson leaves null-valued
        // properties out, so unset bean fields are not sent. Renaming a serialized bean property
        // renames the field sent.
        Map<String, Object> params = JSONObject.parseObject(JSON.toJSONString(baseReleaseBean));
        HttpUtils.postData("phone_publish/doSubmitPublish.do", params, mHandler, reqCode);
    }

    /**
     * 发布
     */
    public static void release(BaseReleaseBean baseReleaseBean, final Callback.CommonCallback<String> callback) {
        // Same flattening and same endpoint as the Handler overload. The only difference is that
        // the callback is forwarded instead of the Handler and request code.
        Map<String, Object> params = JSONObject.parseObject(JSON.toJSONString(baseReleaseBean));
        HttpUtils.postData("phone_publish/doSubmitPublish.do", params, callback);
    }

    /**
     * 发布l列表
     */
    public static void getRelease_List(int page, int limit, String lng, String lat, String sort_type, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        // page and limit are ints, autoboxed, and not range-checked, so a zero or negative value
        // is sent as given.
        params.put("page", page);
        params.put("limit", limit);
        params.put("sort_type", sort_type);
        HttpUtils.postData("phone_publish/doQueryPublishListInfo.do", params, mHandler, reqCode);
    }


    /**
     * 发布详情
     */
    public static void getRelease_info(String main_id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // Same endpoint and single main_id field as doQueryPublishDetailInfo and lookDetails, but
        // this one forwards a Handler instead of a callback.
        params.put("main_id", main_id);
        HttpUtils.postData("phone_publish/doQueryPublishDetailInfo.do", params, mHandler, reqCode);
    }

    /**
     * 发布详情投标提交
     */
    public static void sbumit_Apply(String main_id, String apply_id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        // The applicant's id is sent under apply_account_id, not under its parameter name.
        params.put("apply_account_id", apply_id);
        HttpUtils.postData("phone_publish/doSubmitApply4Publish.do", params, mHandler, reqCode);
    }

    /**
     * 我的租客刷新
     */
    public static void refresh(String account_id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // Only account_id is sent, so repeated calls for the same account send identical requests.
        HttpUtils.postData("phone_rent/currRefresh.do", params, mHandler, reqCode);
    }

    /**
     * 我的租客隐藏状态
     */
    public static void hide(String account_id, String st, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // st is forwarded untouched under the key state.
        params.put("state", st);
        HttpUtils.postData("phone_rent/setHide.do", params, mHandler, reqCode);
    }

    //<editor-fold desc="关注信息">
    //==============================================================
    /**
     * 关注或粉丝列表
     */
    public static void follow(String account_id, String page, String limit, String follow, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // page and limit are Strings here, unlike getRelease_List, where they are ints.
        params.put("page", page);
        params.put("limit", limit);
        params.put("device_type", follow);       //0:粉丝1：关注
        HttpUtils.postData("phone_follow/doQueryFollowListInfoByAid.do", params, mHandler, reqCode);
    }

    /**
     * 点赞或跟他人取消关注
     */
    public static void toFollow(String follow_account_id, String take_account_id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // toFollow puts its first argument under follow_account_id and its second under
        // take_account_id. doSetFollow posts to the same endpoint but takes its ids in the
        // opposite order, so callers moving between the two must swap arguments.
        params.put("follow_account_id", follow_account_id);
        params.put("take_account_id", take_account_id);
        HttpUtils.postData("phone_follow/doSetFollow.do", params, mHandler, reqCode);
    }
    //==============================================================
    //</editor-fold>


    /**
     * 编辑资料保存
     */
    public static void saveAccount(BaseUserInfo bui, String pics, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // Unlike release, the profile bean is not flattened. Its whole JSON text becomes one
        // string value under base, next to pics as given, so the request always has exactly two
        // fields however many properties the bean has.
        params.put("base", JSON.toJSONString(bui));
        params.put("pics", pics);
        HttpUtils.postData("phone_login/saveAccount.do", params, mHandler, reqCode);
    }

    //<editor-fold desc="图片上传">
    //==============================================================
    /**
     * 图片上传
     */
    public static void uploadImg(String path, Handler mHandler, int reqCode) {
        // No map is built here. The local file path goes straight to HttpUtils.postImage, so any
        // upload fields come from there, not from this class.
        HttpUtils.postImage("phone_login/uploadImg.do",path, mHandler, reqCode);
    }
    //==============================================================
    //</editor-fold>

    /**
     * 修改密码
     */
    public static void updatePwd(String account_id, String old_pwd, String new_pwd, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // Old and new passwords are both forwarded as given. Nothing here compares them or checks
        // that new_pwd differs.
        params.put("account_id", account_id);
        params.put("old_pwd", old_pwd);
        params.put("new_pwd", new_pwd);
        HttpUtils.postData("phone_login/updatePwd.do", params, mHandler, reqCode);
    }



    //<editor-fold desc="我的评价">
    //==============================================================
    /**
     * 评价列表
     */
    public static void getEvlist(String aid, String type, String page, String limit, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        // type, page and limit are Strings forwarded unchanged. getMoneryHistory sends the same
        // four-field shape to a different endpoint.
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        HttpUtils.postData("phone_evaluate/doQueryEvaluateInfoByAId.do", params, mHandler, reqCode);
    }
    //==============================================================
    //</editor-fold>


    //<editor-fold desc="我要提现">
    //==============================================================

    /**
     * 获取余额
     */
    public static void getWallet(String aid, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // Sends only account_id. getBankInfo sends the same single field to its own endpoint.
        params.put("account_id", aid);
        HttpUtils.postData("phone_order/getWalletInfo.do", params, mHandler, reqCode);
    }

    /**
     * 资金明细
     */
    public static void getMoneryHistory(String aid, String type, String page, String limit, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        HttpUtils.postData("phone_order/moneyList.do", params, mHandler, reqCode);
    }

    /**
     * 获取银行卡
     */
    public static void getBankInfo(String aid, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        HttpUtils.postData("phone_cashout/getBankInfo.do", params, mHandler, reqCode);
    }

    /**
     * 删除银行卡
     */
    public static void delBankInfo(String account_id, String id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // Both the account and the id are sent, so removing an entry needs the owning account id
        // as well as the entry's id.
        params.put("id", id);
        HttpUtils.postData("phone_cashout/delBankInfo.do", params, mHandler, reqCode);
    }

    /**
     * 添加银行名字
     */
    public static void getBankName(String bank_name, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // bank_name is the only field and is sent even when empty or null.
        params.put("bank_name", bank_name);
        HttpUtils.postData("phone_cashout/bankList.do", params, mHandler, reqCode);
    }

    /**
     * 提现
     */
    public static void applyCashout(String aid, String money, String bankname, String openbank, String bankcard, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        // Several field names differ from the parameter names: bankname goes to bank_name,
        // openbank to open_bank, and bankcard to bank_no. money stays a String, so any formatting
        // of the amount is the caller's job.
        params.put("account_id", aid);
        params.put("money", money);
        params.put("bank_name", bankname);
        params.put("open_bank", openbank);
        params.put("bank_no", bankcard);
        HttpUtils.postData("phone_cashout/applyCashOut.do", params, mHandler, reqCode);
    }

    //==============================================================
    //</editor-fold>



    //<editor-fold desc="我要出租">
    //==============================================================

    /**
     * 获取技能
     */
    public static void getSkill(Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.postData("phone_rent/querySkill.do", params, mHandler, reqCode);
    }

    /**
     * 获取信息
     */
    public static void getRentInfo(String aid, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        HttpUtils.postData("phone_rent/selectRent.do", params, mHandler, reqCode);
    }

    /**
     * 获取时间
     */
    public static void getSkillTime(Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.postData("phone_rent/querySkillTime.do", params, mHandler, reqCode);
    }

    /**
     * 我要出租
     */
    public static void saveRent(String aid, String times, String lng, String lat, String state, String skill, Handler mHandler, int reqCode) {
        // times and skill are single Strings, so a caller with several selections must combine
        // them into one value before calling. lng and lat are Strings as well.
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        params.put("times", times);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("state", state);
        params.put("skill", skill);
        HttpUtils.postData("phone_rent/saveRent.do", params, mHandler, reqCode);
    }

    //==============================================================
    //</editor-fold>


    //<editor-fold desc="资质认证">
    //==============================================================

    /**
     * 获取认证
     */
    public static void getAuthInfo(String account_id, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        HttpUtils.postData("phone_grade/getAuthInfo.do", params, mHandler, reqCode);
    }


    /**
     * 身份认证
     */
    public static void idAuth(String account_id, String real_name, String id_code, String pics, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("real_name", real_name);
        params.put("id_code", id_code);
        // pics is a single String, the same as in saveAccount, so several images must already be
        // combined by the caller.
        params.put("pics", pics);
        HttpUtils.postData("phone_grade/idAuth.do", params, mHandler, reqCode);
    }

    /**
     * 获取等级
     */
    public static void queryGrade(String aid, Handler mHandler, int reqCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", aid);
        // Same single account_id shape as getAuthInfo, but a different endpoint.
        HttpUtils.postData("phone_grade/queryGrade.do", params, mHandler, reqCode);
    }

    //==============================================================
    //</editor-fold>




    //<editor-fold desc="租客详情">
    //==============================================================

    /**
     * 租客详情信息
     */
    public static void getRentMainInfo(String account_id, String main_id, String lng, String lat, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The ids and the caller's coordinates travel together in one request, all as Strings.
        // Unlike the Handler methods above, the callback is forwarded straight to postData.
        params.put("account_id", account_id);
        params.put("main_id", main_id);
        params.put("lng", lng);
        params.put("lat", lat);
        HttpUtils.postData("phone_rent/getRentMainInfo.do", params, callback);
    }

    /**
     * 租客基本信息
     */
    public static void getRentBaseInfo(String main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        // Only main_id is sent here, while getRentPrivacy also sends account_id for the same
        // main_id.
        HttpUtils.postData("phone_rent/getRentBaseInfo.do", params, callback);
    }

    /**
     * 租客隐私信息
     */
    public static void getRentPrivacy(String main_id, String account_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        params.put("account_id", account_id);
        HttpUtils.postData("phone_rent/getRentPrivacy.do", params, callback);
    }

    /**
     * 粉丝或关注列表
     */
    public static void doQueryFollowListInfo(String aid, String page, String stype, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // aid is sent under main_id, not account_id, unlike follow, which lists follows by
        // account_id at a different endpoint.
        params.put("main_id", aid);
        params.put("page", page);
        params.put("type", stype);     //类型：1：订单，2：租客
        HttpUtils.postData("phone_follow/doQueryFollowListInfo.do", params, callback);
    }

    /**
     * 评价列表
     */
    public static void doQueryEvaluateInfoByMId(String main_id, String page, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        params.put("page", page);
        // page is a String and no limit is sent, unlike getEvlist, which sends both.
        HttpUtils.postData("phone_evaluate/doQueryEvaluateInfoByMId.do", params, callback);
    }

    //==============================================================
    //</editor-fold>


    /**
     * 查询接单的技能
     */
    public static void queryRentSkill(String main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        // main_id is the only field. The skill choices it returns feed nothing in this class.
        HttpUtils.postData("phone_rent/queryRentSkill.do", params, callback);
    }

    /**
     * 查询接单的时间
     */
    public static void queryServerTime(String skillTime, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // skillTime is sent under rent_sub_id. getAdvanceMoney sends its bundle_time under the
        // same key.
        params.put("rent_sub_id", skillTime);
        HttpUtils.postData("phone_rent/queryServerTime.do", params, callback);
    }


    /**
     * 关注或取消关注
     */
    public static void doSetFollow(String aid, String binded_aid, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The keys are reversed relative to the argument order: binded_aid goes to
        // follow_account_id and aid to take_account_id.
        params.put("follow_account_id", binded_aid);
        params.put("take_account_id", aid);
        HttpUtils.postData("phone_follow/doSetFollow.do", params, callback);
    }


    /**
     * 获取预付款
     */
    public static void getAdvanceMoney(String bundle_time, String server_mins, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Both values are Strings. server_mins is sent under the same key that saveOrder uses.
        params.put("rent_sub_id", bundle_time);
        params.put("server_mins", server_mins);
        HttpUtils.postData("phone_rent/getAdvanceMoney.do", params, callback);
    }


    /**
     * 提交下单
     */
    public static void saveOrder(String account_id, String rent_sub_id, String server_time, String server_mins, String area_code, String addr, String remark, String pay_type, String total_money, String advance_money, String lng, String lat, String ip, String publish_main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Each of the fourteen String arguments is stored under a key spelled exactly like its
        // parameter. Renaming a parameter leaves the request unchanged, but editing a key string
        // changes the field sent. None is checked, so a null remark, for example, goes in as a
        // null value.
        params.put("account_id", account_id);
        params.put("rent_sub_id", rent_sub_id);
        params.put("server_time", server_time);
        params.put("server_mins", server_mins);
        params.put("area_code", area_code);
        params.put("addr", addr);
        params.put("remark", remark);
        params.put("pay_type", pay_type);
        params.put("total_money", total_money);
        params.put("advance_money", advance_money);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("ip", ip);
        params.put("publish_main_id", publish_main_id);
        // The fixed device_type "2" matches login and register and makes fifteen fields in total.
        params.put("device_type", "2");
        HttpUtils.postData("phone_rent/saveOrder.do", params, callback);
    }


    /**
     * 我的订单
     */
    public static void orderListBerMZ(int account_id, String page, String status, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // account_id is an int here, autoboxed, while orderList2MZ takes it as a String. status
        // goes under the key type, and no limit is sent.
        params.put("account_id", account_id);
        params.put("type", status);
        params.put("page", page);
        HttpUtils.postData("phone_order/orderListBerMZ.do", params, callback);
    }

    /**
     * 我的订单(接单信息)
     */
    public static void orderList2MZ(String account_id, String page, String status, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("type", status);
        params.put("page", page);
        // limit is fixed at "10", so callers cannot change the page size of this list.
        params.put("limit", "10");
        HttpUtils.postData("phone_order/orderList2MZ.do", params, callback);
    }



    /**
     * 获取订单详情
     */
    public static void getYYOrderInfo4To(String order_code, String type,final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // This endpoint is also used by getOrderInfoByCode, which sends only order_code and no
        // type.
        params.put("order_code", order_code);
        // type is put even when null, so the key is present with a null value, which HashMap
        // keeps.
        params.put("type", type);
        HttpUtils.postData("phone_order/getYYOrderInfo4To.do", params, callback);
    }

    /**
     * 发布详情
     */
    public static void doQueryPublishDetailInfo(String main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Same endpoint and single main_id field as lookDetails, and both forward a callback.
        // getRelease_info uses the same endpoint with a Handler.
        params.put("main_id", main_id);
        HttpUtils.postData("phone_publish/doQueryPublishDetailInfo.do", params, callback);
    }


    /**
     * 获取订单详情(按订单号)
     */
    public static void getOrderInfoByCode(String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // No type field is sent.
        params.put("order_code", order_code);
        HttpUtils.postData("phone_order/getYYOrderInfo4To.do", params, callback);
    }


    /**
     * 理由
     */
    public static void queryReson(String reson, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only the value "1" is rewritten, to "3", and every other value is forwarded unchanged.
        // For example, "2" stays "2", and both "1" and "3" produce the same request. reson must
        // not be null, because equals is called on it and would throw NullPointerException before
        // any request is built.
        params.put("type", reson.equals("1") ? "3" : reson);
        HttpUtils.postData("phone_order/queryReson.do", params, callback);
    }


    /**
     * 取消订单或归还预付款
     */
    public static void cancelOrderFB(String account_id, String order_code, String cancal_reason, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // cancelOrderFB, cancelOrderYY, cancelOrderYY4ZK and refuseAccept all send the same three
        // keys, including the one spelled cancal_reason. They differ only in endpoint path, so
        // picking the method is what picks the action.
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        params.put("cancal_reason", cancal_reason);
        HttpUtils.postData("phone_order/cancelOrderFB.do", params, callback);
    }

    /**
     * 删除订单
     */
    public static void delOrder(String account_id, String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // account_id plus order_code is the same two-field shape used by cancelRob,
        // acceptAppointment and startService.
        params.put("order_code", order_code);
        HttpUtils.postData("phone_order/delOrder.do", params, callback);
    }

    /**
     * 取消预约(甩客)
     */
    public static void cancelOrderYY(String account_id, String order_code, String cancal_reason, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        params.put("cancal_reason", cancal_reason);
        // Identical fields to cancelOrderFB, so only the path separates this cancellation from
        // that one.
        HttpUtils.postData("phone_order/cancelOrderYY.do", params, callback);
    }

    /**
     * 取消需求
     */
    public static void cancelOrderYY4ZK(String account_id, String order_code, String cancal_reason, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        params.put("cancal_reason", cancal_reason);
        HttpUtils.postData("phone_order/cancelOrderYY4ZK.do", params, callback);
    }

    /**
     * 甩客拒绝接单
     */
    public static void refuseAccept(String account_id, String order_code, String cancal_reason, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        params.put("cancal_reason", cancal_reason);
        HttpUtils.postData("phone_order/refuseAccept.do", params, callback);
    }


    /**
     * 取消接单
     */
    public static void cancelRob(String account_id, String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        // No reason field is sent, unlike the cancellation methods above.
        HttpUtils.postData("phone_order/cancelRob.do", params, callback);
    }


    /**
     * 接受预约
     */
    public static void acceptAppointment(String account_id, String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        // Nothing here checks the order's current status, so the caller must decide when accepting
        // is allowed.
        HttpUtils.postData("phone_order/acceptAppointment.do", params, callback);
    }

    /**
     * 开始服务(等待接单=>等待服务：接单)
     */
    public static void startService(String account_id, String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("order_code", order_code);
        // Sends the same two fields as acceptAppointment to a different endpoint.
        HttpUtils.postData("phone_order/startService.do", params, callback);
    }




    /**
     * 租客搜索列表
     */
    public static void queryRent4Map(String account_id, String page, String lng, String lat, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike getHomeIndex, page is a String and no sort_type is sent.
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("page", page);
        params.put("account_id", account_id);
        HttpUtils.postData("phone_index/queryRent4Map.do", params, callback);
    }

    /**
     * 发布需求支付
     */
    public static void payPublishCommis(String order_code, String commis_money, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_code", order_code);
        // commis_money is a String forwarded unchanged, so the amount is worked out by the caller.
        params.put("commis_money", commis_money);
        HttpUtils.postData("phone_order/payPublishCommis.do", params, callback);
    }


    /**
     * 根据发布需求生成预约订单
     */
    public static void initYYOrder4Publish(String account_id, String publish_main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", account_id);
        // publish_main_id uses the same key that saveOrder sends.
        params.put("publish_main_id", publish_main_id);
        HttpUtils.postData("phone_order/initYYOrder4Publish.do", params, callback);
    }

    /**
     * 1.下单、付款：0:预付款1:酬劳2:接单保证金
     */
    public static void prepay(String order_code, String type, String money, String pay_type, final Callback.CommonCallback<String> callback) {
        // type, money and pay_type are Strings forwarded unchanged, so the codes listed above must
        // be passed as text, for example "2" rather than 2. The endpoint path has no folder
        // segment, unlike the others here.
        Map<String, Object> params = new HashMap<>();
        params.put("order_code", order_code);
        params.put("type", type);
        params.put("money", money);
        params.put("pay_type", pay_type);
        HttpUtils.postData("phone_prepay.do", params, callback);
    }

    /**
     * 2.查看详情
     */
    public static void lookDetails(String main_id, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_id", main_id);
        // Same endpoint and field as doQueryPublishDetailInfo, so the two can be used
        // interchangeably.
        HttpUtils.postData("phone_publish/doQueryPublishDetailInfo.do", params, callback);
    }


    /**
     * 点击完成订单
     */
    public static void finishOrderYY(String order_code, final Callback.CommonCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Only order_code is sent, with no account_id, unlike the other order actions.
        params.put("order_code", order_code);
        HttpUtils.postData("phone_order/finishOrderYY.do", params, callback);
    }
}
