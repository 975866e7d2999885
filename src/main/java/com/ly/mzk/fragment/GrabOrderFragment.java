/*
 * Hosts a row of four sort tabs above a single GrabOrderListFragment placed in content_fragment.
 * Each tab's listener resets the previously selected tab and records the new index in
 * mLastTabIndex. It then turns the tab and its direction into a two-character sort code and asks
 * the list fragment to reload with it. The root view is built only once and reused on later
 * onCreateView calls, so the tabs, the child fragment and the current selection survive view
 * recreation.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.view.SortTab;

import java.util.ArrayList;

public class GrabOrderFragment extends Fragment {
    private View mRootView;
    ArrayList<Fragment> mFragments;
    private GrabOrderListFragment mGrabOrderListFragment;
    /**
     * Maps tab positions 0 to 3 to their views, so a listener can find the previously selected tab
     * from mLastTabIndex.
     */
    private SparseArray<SortTab> mMallSortTabs;
    private LoadApplication mApplication;
    /**
     * Starts at 0 to match the distance tab, which onCreateView marks as selected and descending.
     */
    private int mLastTabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (LoadApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and adds the child fragment; later calls reuse
        // the cached view, so the list fragment is not added a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_grab_order, container, false);

            SortTab tabDistance = (SortTab) mRootView.findViewById(R.id.tab_distance);
            SortTab tabCredit = (SortTab) mRootView.findViewById(R.id.tab_credit);
            SortTab tabOrderNumber = (SortTab) mRootView.findViewById(R.id.tab_order_number);
            SortTab tabEvaluate = (SortTab) mRootView.findViewById(R.id.tab_evaluate);
            mMallSortTabs = new SparseArray<>();
            mMallSortTabs.append(0, tabDistance);
            mMallSortTabs.append(1, tabCredit);
            mMallSortTabs.append(2, tabOrderNumber);
            mMallSortTabs.append(3, tabEvaluate);
            // Descending distance is code "11", the same code GrabOrderListFragment starts with,
            // so the initial tab state matches the first load.
            tabDistance.setDefaultDescend();

            tabDistance.setOnClickListener(new TabSortListener(0));
            tabCredit.setOnClickListener(new TabSortListener(1));
            tabOrderNumber.setOnClickListener(new TabSortListener(2));
            tabEvaluate.setOnClickListener(new TabSortListener(3));

            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            mFragments = new ArrayList<Fragment>();
            mGrabOrderListFragment = new GrabOrderListFragment();

            mFragments.add(mGrabOrderListFragment);
            // Adds every entry of mFragments to content_fragment; with one entry, that is just the
            // list fragment.
            for (int i = 0; i < mFragments.size(); i++) {
                transaction.add(R.id.content_fragment, mFragments.get(i));
            }
            transaction.commit();
        }

        // The cached view may still be attached to the parent from the previous creation.
        // Detaching it avoids the framework's error about a child that already has a parent when
        // the view is returned again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 设置Tab的点击事件
     */
    private class TabSortListener implements View.OnClickListener {
        private int index;
        private String sortType;

        public TabSortListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            SortTab sortTab = (SortTab) view;
            // The old tab is reset only when a different tab is clicked; clicking the selected tab
            // leaves its state to SortTab.
            if (mLastTabIndex != index) {
                SortTab lastTab = mMallSortTabs.get(mLastTabIndex);
                lastTab.setDefault();
            }
            // The code is the tab number (1 to 4) followed by 1 for descending or 2 for ascending.
            // For example, the credit tab (index 1) ascending gives "22".
            switch (index) {
                case 0:
                    mLastTabIndex = 0;
                    if (sortTab.isDescend()) {
                        sortType = "11";
                    } else {
                        sortType = "12";
                    }
                    break;
                case 1:
                    mLastTabIndex = 1;
                    if (sortTab.isDescend()) {
                        sortType = "21";
                    } else {
                        sortType = "22";
                    }
                    break;
                case 2:
                    mLastTabIndex = 2;
                    if (sortTab.isDescend()) {
                        sortType = "31";
                    } else {
                        sortType = "32";
                    }
                    break;
                case 3:
                    mLastTabIndex = 3;
                    if (sortTab.isDescend()) {
                        sortType = "41";
                    } else {
                        sortType = "42";
                    }
                    break;
                default:
                    break;
            }
            // The list fragment stores this code, so later refreshes keep the chosen sort.
            mGrabOrderListFragment.queryHomeListInfo(sortType);
        }
    }
}
