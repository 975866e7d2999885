package com.ly.mzk;

import com.ly.mzk.fragment.wqmz.OrderListFragment1;
import com.ly.mzk.fragment.wqmz.OrderListFragment2;
import com.ly.mzk.fragment.wqmz.OrderListFragment3;

/**
 * Tabs of 我想秒租 (WQMZOrderFragment), in the order of the list types orderList2MZ takes:
 * 1 the requests I published, 2 the skill bookings I made, 3 the published requests that became
 * bookings.
 */
public enum WQMZOrderTab {
    RELEASED(R.string.tab_wqmz_released, OrderListFragment1.class),
    BOOKING(R.string.tab_wqmz_booking, OrderListFragment2.class),
    RESERVED(R.string.tab_wqmz_reserved, OrderListFragment3.class);

    private int resName;
    private Class<?> clz;

    private WQMZOrderTab(int resName, Class<?> clz) {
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
