package com.ly.mzk.fragment.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment
 * For pages inside a ViewPager: mBaseIsVisible follows setUserVisibleHint, and lazyLoad() runs
 * each time the page becomes visible. Subclasses check themselves whether their view is ready,
 * because the hint can arrive before onCreateView.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    /**
     * 标志位，Fragment当前是否对用户可见
     */
    protected boolean mBaseIsVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mBaseIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
