/*
 * Maps each screen key to a left icon, a right icon, a title string resource and a Fragment class,
 * so a caller can pass just an int and rebuild the rest with getCommonFragmentBeanByKey. The
 * constants hold mutable fields. Each constant is a single instance shared by the whole process,
 * so a change made through any setter is seen by every later getter call and lookup.
 */
package com.ly.mzk;

import com.ly.mzk.fragment.BookingCZRFragment;
import com.ly.mzk.fragment.ChoiceQuestionFragment;
import com.ly.mzk.fragment.ChoiceReasonFragment;
import com.ly.mzk.fragment.EvaluationFragment;
import com.ly.mzk.fragment.GetBackPwdFragment;
import com.ly.mzk.fragment.GrapOrderDetailFragment;
import com.ly.mzk.fragment.JQQDfragment;
import com.ly.mzk.fragment.RefundFragment;
import com.ly.mzk.fragment.RegisterFragment;
import com.ly.mzk.fragment.SelectAddressFragment;
import com.ly.mzk.fragment.SkillListFragment;
import com.ly.mzk.fragment.TabEvaluationFragment;
import com.ly.mzk.fragment.UserAppealDetailsFragment;
import com.ly.mzk.fragment.UserAppealFragment;
import com.ly.mzk.fragment.UserEvaluationDetailsFragment;
import com.ly.mzk.fragment.UserFocusFragment;
import com.ly.mzk.fragment.UserLoginFragment;
import com.ly.mzk.fragment.UserReleaseFragment;
import com.ly.mzk.fragment.WBMZDTFragment;
import com.ly.mzk.fragment.WBMZOrderDeatilFragment;
import com.ly.mzk.fragment.WBMZOrderDetailContentFragment;
import com.ly.mzk.fragment.WBMZOrderFragment;
import com.ly.mzk.fragment.WQMZOrderFragment;
import com.ly.mzk.fragment.WQMZXDZKFragment;
import com.ly.mzk.fragment.wqmz.WQMZDetailFragment1;
import com.ly.mzk.fragment.wqmz.WQMZDetailFragment2;
import com.ly.mzk.fragment.wqmz.WQMZYFKFragment;
import com.ly.mzk.fragment.wqmz.WQMZYJFragment;

/**
 * Fragment信息封装类
 */
public enum CommonFragmentInfo {
    /**
     * Keys run from 0 to 21 and then from 23 to 28, so a lookup of 22 returns null. Every constant
     * uses the same back drawable on the left and 0 as its right icon.
     */
    CHOICE_SKILL_LIST(0,R.drawable.title_bar_back,0,R.string.choice_skill,SkillListFragment.class),
    BOOKING_CZR(1,R.drawable.title_bar_back,0,R.string.booking,BookingCZRFragment.class),
    CHOICE_QUESTION(2,R.drawable.title_bar_back,0, R.string.choice_question,ChoiceQuestionFragment.class),
    SELECT_ADDRESS(3,R.drawable.title_bar_back, 0,R.string.select_address,SelectAddressFragment.class),
    WBMZ_ORDER(4,R.drawable.title_bar_back, 0,R.string.wbmz,WBMZOrderFragment.class),
    WBMZ_DETAIL(5,R.drawable.title_bar_back,0,R.string.order_detail,WBMZOrderDeatilFragment.class),
    WBMZ_DETAIL_CONTENT(6,R.drawable.title_bar_back,0,R.string.view_content,WBMZOrderDetailContentFragment.class),
    CHOICE_REASON(7,R.drawable.title_bar_back,0,R.string.choice_reason,ChoiceReasonFragment.class),
    REFUND(8,R.drawable.title_bar_back,0,R.string.refund,RefundFragment.class),
    EVALUATION(9,R.drawable.title_bar_back,0,R.string.submit_evaluation,EvaluationFragment.class),
    EVALUATION_TAB(10,R.drawable.title_bar_back,0,R.string.user_evaluation,TabEvaluationFragment.class),
    EVALUATION_DETAILS(11,R.drawable.title_bar_back,0,R.string.user_evaluation_details,UserEvaluationDetailsFragment.class),
    APPEAL_DETAILS(12,R.drawable.title_bar_back,0,R.string.user_appeal_details,UserAppealDetailsFragment.class),
    APPEAL(13,R.drawable.title_bar_back,0,R.string.user_appeal,UserAppealFragment.class),
    LOGIN(14,R.drawable.title_bar_back,0,R.string.login,UserLoginFragment.class),
    REGISTER(15,R.drawable.title_bar_back,0,R.string.register,RegisterFragment.class),
    GET_BACK_PWD(16,R.drawable.title_bar_back,0,R.string.get_back_pwd,GetBackPwdFragment.class),
    /**
     * R.string.order_detail is the title of this constant, WBMZ_DETAIL and three WQMZ constants. A
     * title alone therefore does not identify a screen; the key or the class does.
     */
    GRAP_ORDER_DETAIL(17,R.drawable.title_bar_back, 0,R.string.order_detail,GrapOrderDetailFragment.class),
    USER_FOCUS(18,R.drawable.title_bar_back, 0,R.string.user_focus,UserFocusFragment.class),
    USER_RELEASE(19,R.drawable.title_bar_back,0,R.string.user_release,UserReleaseFragment.class),
    WQMZ_ORDER(20,R.drawable.title_bar_back,0,R.string.wqmz,WQMZOrderFragment.class),
    WQMZ_XDZK(21,R.drawable.title_bar_back,0,R.string.xdzk,WQMZXDZKFragment.class),
    WQMZ_ORDER_DETAIL(23,R.drawable.title_bar_back,0,R.string.order_detail,WQMZDetailFragment1.class),
    WQMZ_ORDER_DETAIL2(24,R.drawable.title_bar_back,0,R.string.order_detail,WQMZDetailFragment2.class),
    WQMZ_ZFYF(25,R.drawable.title_bar_back,0,R.string.order_detail,WQMZYFKFragment.class),
    WBMZ_CKXQ(26,R.drawable.title_bar_back,0,R.string.cknr,WBMZDTFragment.class),
    /**
     * JQQD is the only constant whose title is 0 instead of a string resource. 0 is never a valid
     * Android resource id, so passing it to getString would throw Resources.NotFoundException.
     */
    JQQD(27,R.drawable.title_bar_back,0,0,JQQDfragment.class),
    WQMZ_ZFYJ(28,R.drawable.title_bar_back,0,R.string.cknr,WQMZYJFragment.class);

    /**
     * Lookup by key relies on this value. If two constants ever share one,
     * getCommonFragmentBeanByKey returns the one declared first.
     */
    private int mKey;
    private int mLeftIcon;
    private int mRightIcon;
    private int mTitle;
    private Class<?> mClz;

    private CommonFragmentInfo(int key,int leftIcon,int rightIcon,int title,Class<?> clz){
        this.mKey = key;
        this.mLeftIcon = leftIcon;
        this.mRightIcon = rightIcon;
        this.mTitle = title;
        this.mClz = clz;
    }

    public int getmKey() {
        return mKey;
    }

    /**
     * A key change holds for the whole process. Afterwards the lookup finds this constant only by
     * its new value, and the old value may yield null or another constant.
     */
    public void setmKey(int mKey) {
        this.mKey = mKey;
    }

    /**
     * 通过key获取CommonFragmentInfo，找不到时返回null
     * @param type
     * @return
     */
    public static CommonFragmentInfo getCommonFragmentBeanByKey(int type){
        CommonFragmentInfo[] values = CommonFragmentInfo.values();
        CommonFragmentInfo commonFragmentInfo = null;
        for (CommonFragmentInfo value:values){
            if(value.getmKey() == type){
                commonFragmentInfo = value;
                // break keeps the first match when keys repeat.
                break;
            }
        }
        return commonFragmentInfo;
    }

    public int getmTitle() {
        return mTitle;
    }

    public void setmTitle(int mTitle) {
        this.mTitle = mTitle;
    }

    public int getmLeftIcon() {
        return mLeftIcon;
    }

    public void setmLeftIcon(int mLeftIcon) {
        this.mLeftIcon = mLeftIcon;
    }

    public int getmRightIcon() {
        return mRightIcon;
    }

    public void setmRightIcon(int mRightIcon) {
        this.mRightIcon = mRightIcon;
    }

    public Class<?> getmClz() {
        return mClz;
    }

    /**
     * Any later user of this constant gets the new class. The field is an unchecked Class<?>, so
     * nothing forces it to be a Fragment.
     */
    public void setmClz(Class<?> mClz) {
        this.mClz = mClz;
    }
}
