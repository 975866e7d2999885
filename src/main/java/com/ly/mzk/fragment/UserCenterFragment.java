/*
 * Shows the user center. When login data is stored under UserLoginFragment.SP_USER_DATA, it is
 * parsed into a UserInfoBean that fills the header, counters and hide switch; otherwise the info
 * rows are hidden and a no-login text is shown. The fragment registers itself as the static login
 * callback, so a successful login calls refreshUserData and redraws with the new user. Row taps
 * open other screens through UIHelper, while refresh and hide requests go through AppApi and
 * report back on mHandler, told apart by tag. The hide switch state is kept in isHideStr and
 * isHide, and the static AccountId and STATE are shared across instances.
 */
package com.ly.mzk.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;

/**
 * Description:个人中心页面
 */

public class UserCenterFragment extends Fragment implements View.OnClickListener, UserLoginFragment.onRefreshUserData {
    /**
     * Tag passed with the refresh request so mHandler can tell its reply apart from the hide
     * replies.
     */
    private static final int TEG_REFRESH = 0;
    /**
     * The is_hide value meaning the user is hidden; the toggle sends it as STATE.
     */
    private static final String HIDE_STATE = "1";
    /**
     * Means not hidden for is_hide, and a zero count for the order numbers.
     */
    private static final String EMPTY = "0";
    /**
     * Static, so shared by every instance; holds the last hide state sent to the server.
     */
    private static String STATE = "0";
    private static final int TEG_HIDE = 1;
    private static final int TEG_UN_HIDE = 2;

    private boolean isHide;
    private SwitchButton mSwitchBtnIsHide;
    private TextView mRefresh;
    /**
     * Static and "0" until initData copies the account id from the user data; refresh and hide
     * requests send it.
     */
    private static String AccountId = "0";

    /**
     * Starts at "0", so before any user data is loaded the toggle takes the hide branch.
     */
    private String isHideStr = "0";
    private View mRootView;
    private UserInfoBean userInfoBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is kept so initData can publish the account id to it; onCreate
        // runs before onCreateView, so it is set in time.
        app = (LoadApplication) getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and wired once; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_user_center, container, false);
            initView(mRootView);
        }
        // Detached from any previous parent, since a view may have only one parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        view.findViewById(R.id.user_icon).setOnClickListener(this);
        // Refresh and switch listeners are only attached when login data is stored;
        // refreshUserData adds them after a later login.
        if (SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
            view.findViewById(R.id.tv_user_refresh_btn).setOnClickListener(this);
        }
        if (SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
            view.findViewById(R.id.switch_button_is_hide).setOnClickListener(this);
        } else {
            view.findViewById(R.id.switch_button_is_hide).setClickable(false);
        }
        view.findViewById(R.id.rl_user_my_information).setOnClickListener(this);
        view.findViewById(R.id.user_img_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_user_member).setOnClickListener(this);
        view.findViewById(R.id.rl_user_release).setOnClickListener(this);
        view.findViewById(R.id.rl_user_lease).setOnClickListener(this);
        view.findViewById(R.id.rl_user_money).setOnClickListener(this);
        view.findViewById(R.id.rl_user_authentication).setOnClickListener(this);
        view.findViewById(R.id.rl_user_qa).setOnClickListener(this);
        view.findViewById(R.id.ll_user_level).setOnClickListener(this);
        view.findViewById(R.id.ll_user_focus).setOnClickListener(this);
        view.findViewById(R.id.ll_user_fans).setOnClickListener(this);
        view.findViewById(R.id.rl_user_want).setOnClickListener(this);
        view.findViewById(R.id.rl_user_was).setOnClickListener(this);
        view.findViewById(R.id.rl_user_appeal).setOnClickListener(this);
        view.findViewById(R.id.rl_user_evaluation).setOnClickListener(this);

        // Registers as the single static login callback, replacing any earlier instance, so a
        // login elsewhere redraws this screen.
        UserLoginFragment.setOnRefreshUserData(this);
        if (SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
            view.findViewById(R.id.lv_user_info).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lv_mzk_id).setVisibility(View.VISIBLE);
            String jsonData = (String) SPUtils.get(getActivity(), UserLoginFragment.SP_USER_DATA, "");
            // The stored login JSON is parsed back into the bean that fills the header.
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            initData(view, userInfoBean);
        } else {
            // Logged-out state: the info rows are hidden and the nick name shows the no-login
            // text.
            view.findViewById(R.id.lv_user_info).setVisibility(View.GONE);
            view.findViewById(R.id.lv_mzk_id).setVisibility(View.GONE);
            TextView tvNickName = (TextView) view.findViewById(R.id.nick_name);
            tvNickName.setText(getString(R.string.no_login));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private LoadApplication app;

    private void initData(View view, UserInfoBean userInfoBean) {
        onResume();
        view.findViewById(R.id.lv_user_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.lv_mzk_id).setVisibility(View.VISIBLE);
        TextView tvNickName = (TextView) view.findViewById(R.id.nick_name);
        tvNickName.setText(userInfoBean.getNickname());
        SimpleDraweeView userIcon = (SimpleDraweeView) view.findViewById(R.id.user_icon);
        userIcon.setImageURI(Uri.parse(userInfoBean.getIcon_url()));
        TextView tvAttentionNum = (TextView) view.findViewById(R.id.tv_user_focus);
        tvAttentionNum.setText(userInfoBean.getAttention_num());
        TextView tvFansNum = (TextView) view.findViewById(R.id.tv_user_fans);
        tvFansNum.setText(userInfoBean.getFans_num());
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_user_level);
        tvLevel.setText(userInfoBean.getAccount_grade());
        TextView tvAccountId = (TextView) view.findViewById(R.id.account_id);
        tvAccountId.setText(userInfoBean.getAccount_id());
        // Sets the static account id used by the refresh and hide requests.
        AccountId = userInfoBean.getAccount_id();
        STATE = userInfoBean.getState();
        TextView tvUserWantNum = (TextView) view.findViewById(R.id.tv_user_want_number);
        mSwitchBtnIsHide = (SwitchButton) view.findViewById(R.id.switch_button_is_hide);
        isHideStr = userInfoBean.getIs_hide();
        // Only the exact string "1" counts as hidden; "0", null or any other value leaves the
        // switch off.
        isHide = TextUtils.equals(isHideStr, HIDE_STATE) ? true : false;
        mSwitchBtnIsHide.setChecked(isHide);
        mRefresh = (TextView)view.findViewById(R.id.tv_user_refresh_btn);
        TextView tvUserWasNum = (TextView) view.findViewById(R.id.tv_user_was_number);
        // A count is shown only when it differs from "0". For example, order_num "3" shows the
        // formatted user_want_number text with 3, while "0" hides the label.
        if (!TextUtils.equals(userInfoBean.getOrder_num(), EMPTY)) {
            tvUserWantNum.setVisibility(View.VISIBLE);
            tvUserWantNum.setText(getString(R.string.user_want_number, userInfoBean.getOrder_num()));
        } else {
            tvUserWantNum.setVisibility(View.GONE);
        }
        if (!TextUtils.equals(userInfoBean.getRe_order_num(), EMPTY)) {
            tvUserWasNum.setVisibility(View.VISIBLE);
            tvUserWasNum.setText(getString(R.string.user_want_number, userInfoBean.getRe_order_num()));
        } else {
            tvUserWasNum.setVisibility(View.GONE);
        }
        app.setAppAccountId(userInfoBean.getAccount_id());
    }

    /**
     * Each tap is routed by view id; most rows just open another screen through UIHelper.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_img_setting:
                UIHelper.showSettingActivity(getActivity());
                break;
            case R.id.user_icon:
                // 判断用户是否已经登录
                if (!SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
                    UIHelper.showLoginPage(getActivity());
                }
                break;
            case R.id.ll_user_focus:
                UIHelper.showUserFocusActivity(getActivity());
                break;
            case R.id.ll_user_fans:
                UIHelper.showUserFansActivity(getActivity());
                break;
            case R.id.ll_user_level:
                UIHelper.showUserLevelActivity(getActivity());
                break;
            case R.id.tv_user_refresh_btn:
                // The result comes back on mHandler under TEG_REFRESH and on success only produces
                // a toast.
                AppApi.refresh(AccountId, mHandler, TEG_REFRESH);
                break;
            case R.id.switch_button_is_hide:
                // 用户设置是否隐身或者公开
                setSwitchBtnIsHide();
                break;
            case R.id.rl_user_my_information:
                // Profile data needs a login, so a logged-out tap opens the login page instead.
                if (SPUtils.contains(getActivity(), UserLoginFragment.SP_USER_DATA)) {
                    UIHelper.showUserDataActivity(getActivity());
                } else {
                    UIHelper.showLoginPage(getActivity());
                }
                break;
            case R.id.rl_user_want:
                UIHelper.showWQMZOrder(getActivity());
                break;
            case R.id.rl_user_was:
                UIHelper.showWBMZOrder(getActivity());
                break;
            case R.id.rl_user_qa:
                UIHelper.intentJQQD(getActivity());
                break;
            case R.id.rl_user_money:
                UIHelper.showUserMoneyActivity(getActivity());
                break;
            case R.id.rl_user_authentication:
                UIHelper.showUserAuthenticationActivity(getActivity());
                break;
            case R.id.rl_user_member:
                UIHelper.showUserMemberActivity(getActivity());
                break;
            case R.id.rl_user_release:
                UIHelper.showUser_Release(getActivity());
                break;
            case R.id.rl_user_lease:
                UIHelper.showUserLeaseActivity(getActivity());
                break;
            case R.id.rl_user_evaluation:
                UIHelper.showEvalution_Tab(getActivity());
                break;
            // The appeal row opens the same screen as the Q&A row.
            case R.id.rl_user_appeal:
                UIHelper.intentJQQD(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Called by the login screen after a successful login and by mHandler after a hide change; it
     * needs mRootView to exist already. It attaches the listeners initView skipped while logged
     * out, then redraws with the given user.
     */
    @Override
    public void refreshUserData(UserInfoBean userInfoBean) {
        mRootView.findViewById(R.id.tv_user_refresh_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.switch_button_is_hide).setOnClickListener(this);
        initData(mRootView, userInfoBean);
    }

    /**
     * Handler built with the looper of the thread that creates the fragment. It receives the
     * replies to the refresh and hide requests, reading return_code and tag from the message
     * bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply arriving after the fragment is detached is dropped.
            if (getActivity() == null) return;
            Bundle data = msg.getData();
            int returnCode = data.getInt("return_code");
            int tag = data.getInt("tag");
            // Any failed request shows an error toast and skips the tag switch.
            if (returnCode != StaticCode.SUCCESS_REQUEST) {
                ToastUtils.toastError(returnCode, data, getActivity());
                return;
            }
            switch (tag) {
                case TEG_REFRESH:
                    Toast.makeText(getActivity(), getResources().getString(R.string.user_refresh_ok), Toast.LENGTH_SHORT).show();
                    break;
                case TEG_HIDE:
                    Toast.makeText(getActivity(), getResources().getString(R.string.user_hide), Toast.LENGTH_SHORT).show();
                    // Redraws with userInfoBean, which setSwitchBtnIsHide has already updated and
                    // saved.
                    refreshUserData(userInfoBean);
                    break;
                case TEG_UN_HIDE:
                    Toast.makeText(getActivity(), getResources().getString(R.string.user_un_hide), Toast.LENGTH_SHORT).show();
                    refreshUserData(userInfoBean);
                    break;
                default:
                    break;
            }
        }
    };

    // 切换隐身或者公开的开关
    public void setSwitchBtnIsHide() {
        // Flips the hidden state based on isHideStr: "0" goes to hidden ("1"), and any other value
        // goes to visible ("0"). Example: isHideStr "0" checks the switch and sends STATE "1" with
        // TEG_HIDE; on success the reply toasts user_hide and redraws.
        if (isHideStr.equals(EMPTY)) {
            // The stored user JSON is reloaded, so the saved copy keeps every other field while
            // only is_hide changes.
            String jsonData = (String) SPUtils.get(getActivity(), UserLoginFragment.SP_USER_DATA, "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            isHide = true;
            mSwitchBtnIsHide.setChecked(isHide);
            STATE = HIDE_STATE;
            isHideStr = HIDE_STATE;
            userInfoBean.setIs_hide(isHideStr);
            AppApi.hide(AccountId, STATE, mHandler, TEG_HIDE);
            // The preference is rewritten right after the request is sent, without waiting for the
            // reply.
            SPUtils.put(getActivity(), UserLoginFragment.SP_USER_DATA, JSON.toJSONString(userInfoBean));
        } else {
            String jsonData = (String) SPUtils.get(getActivity(), UserLoginFragment.SP_USER_DATA, "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            isHide = false;
            mSwitchBtnIsHide.setChecked(isHide);
            STATE = EMPTY;
            isHideStr = EMPTY;
            userInfoBean.setIs_hide(isHideStr);
            // Same steps as the hide branch, tagged TEG_UN_HIDE.
            AppApi.hide(AccountId, STATE, mHandler, TEG_UN_HIDE);
            SPUtils.put(getActivity(), UserLoginFragment.SP_USER_DATA, JSON.toJSONString(userInfoBean));
        }
    }

}
