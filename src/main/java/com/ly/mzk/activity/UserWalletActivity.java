/*
 * Shows the user's wallet balances and links to the recharge, withdrawal and locked-funds screens.
 * onCreate sets up the title bar, then loadData reads the stored user JSON for an account id and
 * requests the wallet, and the reply comes back to the handler as a message bundle. On success the
 * wallet JSON is parsed and initview fills in the balances, attaches the click handlers and places
 * the wallet tab fragment. On failure a toast reports the error and the balance views stay
 * unbound. The recharge, withdraw and lock entries do nothing until a successful reply has run
 * initview.
 */
package com.ly.mzk.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.bean.WalletBean;
import com.ly.mzk.fragment.WalletTabFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;

public class UserWalletActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Stays empty when no user data is stored, and the wallet request is then sent with the empty
     * id.
     */
    private String AccountId = "";
    private UserInfoBean userInfoBean;
    private WalletBean walletBean;
    private TextView mTvRecharge;
    private TextView mTvTake;

    private UserWalletRechargeActivity mRecharge;
    private UserWalletTakeMoneyActivity mTake;

    private WalletTabFragment mTab;

    private static final int TAG_MYWALLET = 1;

    private TextView mCashableMoney;
    private TextView mTotalBalance;


    /**
     * Built on the main thread while the activity is constructed, so its replies run where views
     * can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int code = b.getInt("return_code");
            int tag = b.getInt("tag");
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TAG_MYWALLET:
                        String data = b.getString("return_data");
                        walletBean = JSONObject.parseObject(data, WalletBean.class);
                        // initview runs only after walletBean is set, because it reads every
                        // amount from it.
                        initview();
                        break;
                }
            } else {
                // Errors go to a toast built from the code and the bundle, and nothing on screen
                // is updated.
                ToastUtils.toastError(code, b, UserWalletActivity.this.getBaseContext());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        initTitleBar();
        loadData();
    }

    public void initview() {
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mTvTake = (TextView) findViewById(R.id.tv_takemoney);
        mCashableMoney = (TextView) findViewById(R.id.tv_cashable_money);
        mTotalBalance = (TextView) findViewById(R.id.tv_total_balance);

        // Amounts are shown as the server gives them with a ￥ prefix, so a value of 12.50 appears
        // as ￥12.50.
        mCashableMoney.setText("￥" + walletBean.getCashable_money());
        mTotalBalance.setText("￥" + walletBean.getTotal_balance());

        LinearLayout ll_wallet_lock = (LinearLayout) findViewById(R.id.ll_wallet_lock);
        TextView tv_wallet_suoding = (TextView) findViewById(R.id.tv_wallet_suoding);
        TextView tv_wallet_suoding_num = (TextView) findViewById(R.id.tv_wallet_suoding_num);
        tv_wallet_suoding_num.setText("￥"+walletBean.getLock_money());
        // setFlags replaces all of the paint's flags, which is why anti-aliasing is switched back
        // on right after each call.
        tv_wallet_suoding.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_wallet_suoding.getPaint().setAntiAlias(true);
        tv_wallet_suoding_num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_wallet_suoding_num.getPaint().setAntiAlias(true);
        // Click handlers are attached only here, so these entries ignore taps until a successful
        // reply arrives.
        ll_wallet_lock.setOnClickListener(this);

        mTvRecharge.setOnClickListener(this);
        mTvTake.setOnClickListener(this);

        // Each successful reply puts a new tab fragment instance into the wallet content area,
        // replacing the one already there.
        setDefaultFragment();
    }


    private void loadData() {
        // The stored user JSON is parsed only when its key exists; otherwise the account id keeps
        // its empty default.
        if (SPUtils.contains(getBaseContext(), "sp_user_data")) {
            String jsonData = (String) SPUtils.get(getBaseContext(), "sp_user_data", "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            AccountId = userInfoBean.getAccount_id();
        }
        AppApi.getWallet(AccountId, mHandler, TAG_MYWALLET);
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mTab = new WalletTabFragment();
        transaction.replace(R.id.wallet_content, mTab);
        // The reply may come after the user has left the screen, when commit() would throw; this
        // only schedules the change, and the fragment is attached on a later pass of the main thread.
        transaction.commitAllowingStateLoss();

    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.user_money));

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.tv_recharge:
                UIHelper.showUserWalletRechargeActivity(this);
                break;
            case R.id.tv_takemoney:
                UIHelper.showUserWalletTakeMoneyActivity(this);
                break;
            case R.id.ll_wallet_lock:
                UIHelper.showUserWalletLockActivity(this);
                break;
            default:
                break;
        }
        transaction.commit();
    }

}
