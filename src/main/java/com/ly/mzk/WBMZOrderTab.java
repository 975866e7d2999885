package com.ly.mzk;

import com.ly.mzk.fragment.wbmz.GrabbedOrderListFragment1;
import com.ly.mzk.fragment.wbmz.GrabbedOrderListFragment2;
import com.ly.mzk.fragment.wbmz.GrabbedOrderListFragment3;

/**
 * Tabs of 我被秒租 (WBMZOrderFragment), in the order of the list types orderListBerMZ takes:
 * 1 the requests I grabbed, 2 the skill bookings made with me, 3 the grabbed requests that became
 * bookings.
 */
public enum WBMZOrderTab {
    GRABBED(R.string.tab_wbmz_grabbed, GrabbedOrderListFragment1.class),
    BOOKED_ME(R.string.tab_wbmz_booked_me, GrabbedOrderListFragment2.class),
    RESERVED(R.string.tab_wbmz_reserved, GrabbedOrderListFragment3.class);

    private int resName;
    private Class<?> clz;

    private WBMZOrderTab(int resName, Class<?> clz) {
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
