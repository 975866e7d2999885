package com.ly.mzk;

import com.ly.mzk.fragment.TabPurchaseHistoryFragment;
import com.ly.mzk.fragment.TabTakeMoneyHistoryFragment;

/**
 * Tabs of the wallet history (WalletTabFragment), in order: all money movements, then the
 * cash-out requests.
 */
public enum WalletTab {
    MONEY_HISTORY(R.string.tab_wallet_money_history, TabPurchaseHistoryFragment.class),
    TAKEMONEY_HISTORY(R.string.tab_wallet_takemoney_history, TabTakeMoneyHistoryFragment.class);

    private int resName;
    private Class<?> clz;

    private WalletTab(int resName, Class<?> clz) {
        this.resName = resName;
        this.clz = clz;
    }

    /**
     * The tab's title, a string resource id.
     */
    public int getResName() {
        return resName;
    }

    /**
     * The fragment shown under the tab.
     */
    public Class<?> getClz() {
        return clz;
    }
}
