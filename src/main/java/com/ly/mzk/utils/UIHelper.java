/*
 * Central navigation: each public method starts one screen from the given context. Some launch
 * their own activity class with a plain Intent. Others go through showCommonActivity, which opens
 * CommonActivity and passes a CommonFragmentInfo key, so one host activity serves many pages. No
 * method adds intent flags, so callers should pass an Activity context; starting an activity from
 * other contexts without FLAG_ACTIVITY_NEW_TASK can throw.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.content.Intent;

import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.activity.MessageActivity;
import com.ly.mzk.activity.SearchActivity;
import com.ly.mzk.activity.SettingActivity;
import com.ly.mzk.activity.SettingBindActivity;
import com.ly.mzk.activity.SettingFeedbackActivity;
import com.ly.mzk.activity.SettingModifyActivity;
import com.ly.mzk.activity.SettingPushNewsActivity;
import com.ly.mzk.activity.SettingSafeActivity;
import com.ly.mzk.activity.UserAppealActivity;
import com.ly.mzk.activity.UserAuthenticationActivity;
import com.ly.mzk.activity.UserDataActivity;
import com.ly.mzk.activity.UserFansActivity;
import com.ly.mzk.activity.UserFocusActivity;
import com.ly.mzk.activity.UserLeaseActivity;
import com.ly.mzk.activity.UserLeaseSkillActivity;
import com.ly.mzk.activity.UserLevelActivity;
import com.ly.mzk.activity.UserMemberActivity;
import com.ly.mzk.activity.UserQaActivity;
import com.ly.mzk.activity.UserReleaseActivity;
import com.ly.mzk.activity.UserWalletActivity;
import com.ly.mzk.activity.UserWalletLockActivity;
import com.ly.mzk.activity.UserWalletRechargeActivity;
import com.ly.mzk.activity.UserWalletTakeMoneyActivity;

public class UIHelper {
	
	/**
	 * 设置==》安全中心
	 * @param context
	 */
	public static void showSettingSafeActivity(Context context){
		// A plain launch; the Intent carries no extras, as with every direct-activity method in
		// this class.
		Intent intent=new Intent(context,SettingSafeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 设置==》推送消息
	 * @param context
	 */
	public static void showSettingPushNewsActivity(Context context){
		Intent intent=new Intent(context,SettingPushNewsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 设置==》意见反馈
	 * @param context
	 */
	public static void showSettingFeedbackActivity(Context context){
		Intent intent=new Intent(context,SettingFeedbackActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 设置==》个人资料
	 * @param context
	 */
	public static void showSettingModifyActivity(Context context){
		Intent intent=new Intent(context,SettingModifyActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 用户==》资料
	 * @param context
	 */
	public static void showUserDataActivity(Context context){
		Intent intent=new Intent(context,UserDataActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 设置页
	 * @param context
	 */
	public static void showSettingActivity(Context context){
		// Opens the settings root; each settings sub-page above has its own helper and can be
		// reached without passing through here.
		Intent intent=new Intent(context,SettingActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 选择问答
	 * @param context
	 */
	public static void showUserQaActivity(Context context){
		Intent intent=new Intent(context,UserQaActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 选择会员
	 * @param context
	 */
	public static void showUserMemberActivity(Context context){
		Intent intent=new Intent(context,UserMemberActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 我的钱包
	 * @param context
	 */
	public static void showUserMoneyActivity(Context context){
		// The target is UserWalletActivity, whatever the method name says.
		Intent intent=new Intent(context,UserWalletActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 我的钱包====》实名认证
	 * @param context
	 */
	public static void showUserAuthenticationActivity(Context context){
		Intent intent = new Intent(context,UserAuthenticationActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的技能====》我的发布
	 * @param context
	 */
	public static void showUserReleaseActivity(Context context){
		// Opens UserReleaseActivity directly, while showUser_Release reaches the page with the
		// same description through CommonActivity with USER_RELEASE.
		Intent intent = new Intent(context,UserReleaseActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的技能====》我的出租
	 * @param context
	 */
	public static void showUserLeaseActivity(Context context){
		Intent intent = new Intent(context,UserLeaseActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 设置==》第三方绑定
	 * @param context
	 */
	public static void showSettingBindActivity(Context context){
		Intent intent=new Intent(context,SettingBindActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 用户等级
	 * @param context
	 */
	public static void showUserLevelActivity(Context context){
		Intent intent = new Intent(context,UserLevelActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的关注
	 * @param context
	 */
	public static void showUserFocusActivity(Context context){
		Intent intent = new Intent(context,UserFocusActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的粉丝
	 * @param context
	 */
	public static void showUserFansActivity(Context context){
		Intent intent = new Intent(context,UserFansActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的钱包==》提现
	 * @param context
	 */
	public static void showUserWalletTakeMoneyActivity(Context context){
		Intent intent = new Intent(context,UserWalletTakeMoneyActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的钱包==》充值
	 * @param context
	 */
	public static void showUserWalletRechargeActivity(Context context){
		// Recharge, withdraw and lock each open their own activity class rather than a
		// CommonActivity entry.
		Intent intent = new Intent(context,UserWalletRechargeActivity.class);
		context.startActivity(intent);
	}


	/**
	 * 我的钱包==》锁仓
	 * @param context
	 */
	public static void showUserWalletLockActivity(Context context){
		Intent intent = new Intent(context,UserWalletLockActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的技能===》我要出租
	 * @param context
	 */
	public static void showUserLeaseSkillActivity(Context context){
		Intent intent = new Intent(context,UserLeaseSkillActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 申诉页面
	 * @param context
	 */
	public static void showUserAppealActivity(Context context){
		// Launches UserAppealActivity itself; showUserAppeal instead hosts
		// CommonFragmentInfo.APPEAL inside CommonActivity.
		Intent intent = new Intent(context,UserAppealActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 评价页面
	 * @param context
	 */
	public static void showEvalution_Tab(Context context){
		// Delegates to showCommonActivity with EVALUATION_TAB; the fragment-based methods below
		// differ only in the entry they pass.
		showCommonActivity(context, CommonFragmentInfo.EVALUATION_TAB);
	}
	/**
	 * 评价详情页面
	 * @param context
	 */
	public static void showEvalution_Details(Context context){
		showCommonActivity(context, CommonFragmentInfo.EVALUATION_DETAILS);
	}
	
	/**
	 * 申诉页面
	 * @param context
	 */
	public static void showUserAppeal(Context context){
		showCommonActivity(context, CommonFragmentInfo.APPEAL);
	}
	
	/**
	 * 申诉详情页面
	 * @param context
	 */
	public static void showAppeal_Details(Context context){
		showCommonActivity(context, CommonFragmentInfo.APPEAL_DETAILS);
	}

	/**
	 * 下单页面
	 * @param context
	 */
	public static void showBookingCZR(Context context){
		// Only the BOOKING_CZR key travels with this launch; no order data is put in the Intent.
		showCommonActivity(context, CommonFragmentInfo.BOOKING_CZR);
	}

	/**
	 * 选择技能页面
	 * @param context
	 */
	public static void showChoiceSkill(Context context){
		showCommonActivity(context, CommonFragmentInfo.CHOICE_SKILL_LIST);
	}

	/**
	 * 选择问题页面
	 * @param context
	 */
	public static void showQuestionList(Context context){
		showCommonActivity(context, CommonFragmentInfo.CHOICE_QUESTION);
	}

	/**
	 * @param context
	 */
	public static void intentJQQD(Context context){
		// Opens CommonActivity on the JQQD entry.
		showCommonActivity(context, CommonFragmentInfo.JQQD);
	}

	/**
	 * 定单列表中的消息页面
	 * @param context
	 */
	public static void showMesagePage(Context context){
		// Opens MessageActivity directly rather than through CommonActivity.
		Intent intent = new Intent(context,MessageActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 显示搜索页
	 * @param context
	 */
	public static void showSearchPage(Context context){
		Intent intent = new Intent(context,SearchActivity.class);
		context.startActivity(intent);
	}


	/**
	 * 发布服务上架列表中，选择地址
	 * @param context
	 */
	public static void showSelectAddress(Context context){
		showCommonActivity(context, CommonFragmentInfo.SELECT_ADDRESS);
	}


	/**
	 * 用户 —>服务记录 ->被雇佣  ==>订单列表
	 * @param context
	 */
	public static void showWBMZOrder(Context context){
		// WBMZ_ORDER and WQMZ_ORDER are separate entries, so the two order lists open as distinct
		// CommonActivity pages.
		showCommonActivity(context, CommonFragmentInfo.WBMZ_ORDER);
	}


	/**
	 * 用户-》服务记录 --》雇佣其他人 ==》订单列表
	 * @param context
	 */
	public static void showWQMZOrder(Context context){
		showCommonActivity(context, CommonFragmentInfo.WQMZ_ORDER);
	}


	/**
	 * 用户-》服务记录 --》被雇佣 ==》订单详情的状态页面（当前不执行任何操作）
	 * @param context
	 */
	public static void showWBMZOrderDetail(Context context){
	}
	/**
	 * 用户-》服务记录 --》被雇佣 ==》订单详情的内容页面
	 * @param context
	 */
	public static void showWBMZOrderDetailContent(Context context){
		// Opens CommonActivity on the WBMZ_DETAIL_CONTENT entry.
		showCommonActivity(context,CommonFragmentInfo.WBMZ_DETAIL_CONTENT);
	}


	/**
	 * 用户--》服务记录 ==》被雇佣==》选择理由 
	 * @param context
	 */
	public static void showChoiceReason(Context context){
		showCommonActivity(context, CommonFragmentInfo.CHOICE_REASON);
	}


	/**
	 * 用户--》服务记录 ==》被雇佣==》退款
	 * @param context
	 */
	public static void showRefund(Context context){
		showCommonActivity(context, CommonFragmentInfo.REFUND);
	}

	/**
	 * 用户--》服务记录 ==》被雇佣==》客户评价
	 * @param context
	 */
	public static void showEvalution(Context context){
		showCommonActivity(context, CommonFragmentInfo.EVALUATION);
	}

	/**
	 * 登陆页面
	 * @param context
	 */
	public static void showLoginPage(Context context){
		// Login, registration and password recovery all run as CommonActivity entries, not as
		// separate activity classes.
		showCommonActivity(context, CommonFragmentInfo.LOGIN);
	}
	/**
	 * 注册页面
	 * @param context
	 */
	public static void showRegistePage(Context context){
		showCommonActivity(context, CommonFragmentInfo.REGISTER);
	}


	/**
	 * 忘记密码页面
	 * @param context
	 */
	public static void showGetBackPwd(Context context){
		showCommonActivity(context, CommonFragmentInfo.GET_BACK_PWD);
	}


	/**
	 * 我的技能===》我的发布
	 * @param context
	 */
	public static void showUser_Release(Context context){
		showCommonActivity(context, CommonFragmentInfo.USER_RELEASE);
	}

	

	/**
	 * Shared launcher for fragment pages: getmKey supplies the entry's key, which is the only
	 * value these helpers hand to CommonActivity. A null entry throws NullPointerException before
	 * any screen starts.
	 */
	private static void showCommonActivity(Context contet,CommonFragmentInfo commonFragmentInfo){
		Intent intent = new Intent(contet, CommonActivity.class);
		// The extra name bundle_key_fragment must match the name the receiving side reads;
		// renaming it here alone would cut the link to the chosen page.
		intent.putExtra("bundle_key_fragment",commonFragmentInfo.getmKey());
		contet.startActivity(intent);
	}

	
}
