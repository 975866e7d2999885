/*
 * Home screen that stacks a grid list fragment and a map fragment in home_grid_content and
 * switches between them by show and hide rather than replacement. Choosing the grid shows the sort
 * tabs and hides the address bar; choosing the map does the reverse. The sort tabs work as in
 * GrabOrderFragment, sending two-character codes to HomeGridViewFragment.queryHomeListInfo. The
 * screen registers as the map fragment's RefreshAddressListener to display the current address,
 * and it forwards its own onResume and onPause to the map fragment's MapView when there is one.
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
import android.widget.TextView;

import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.utils.UIHelper;
import com.ly.mzk.view.SortTab;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener, HomeMapFragment.RefreshAddressListener {
    private View mRootView;
    private HomeGridViewFragment mHomeGridViewFragment;
    private HomeMapFragment mHomeMapFragment;
    private FragmentManager mFragmentManager;
    private TextView mCurrentAddress;
    ArrayList<Fragment> mFragments;
    private SparseArray<SortTab> mMallSortTabs;
    private LoadApplication mApplication;
    /**
     * Index of the selected sort tab; it starts at 0 because the distance tab is set to descending
     * on creation.
     */
    private int mLastTabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (LoadApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The view, child fragments and listeners are created only on the first call and then
        // reused, so the two child fragments are added only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container, false);
            mRootView.findViewById(R.id.show_home_grid).setOnClickListener(this);
            mRootView.findViewById(R.id.show_map).setOnClickListener(this);
            mRootView.findViewById(R.id.message).setOnClickListener(this);
            mRootView.findViewById(R.id.search).setOnClickListener(this);

            SortTab tabDistance = (SortTab) mRootView.findViewById(R.id.tab_distance);
            SortTab tabCredit = (SortTab) mRootView.findViewById(R.id.tab_credit);
            SortTab tabOrderNumber = (SortTab) mRootView.findViewById(R.id.tab_order_number);
            SortTab tabEvaluate = (SortTab) mRootView.findViewById(R.id.tab_evaluate);
            mMallSortTabs = new SparseArray<SortTab>();
            mMallSortTabs.append(0, tabDistance);
            mMallSortTabs.append(1, tabCredit);
            mMallSortTabs.append(2, tabOrderNumber);
            mMallSortTabs.append(3, tabEvaluate);
            tabDistance.setDefaultDescend();

            tabDistance.setOnClickListener(new TabSortListener(0));
            tabCredit.setOnClickListener(new TabSortListener(1));
            tabOrderNumber.setOnClickListener(new TabSortListener(2));
            tabEvaluate.setOnClickListener(new TabSortListener(3));

            TextView tvAddress = (TextView) mRootView.findViewById(R.id.location);
            // The city name is set only when the view is first built, so a later change in the
            // application's city is not shown until the fragment is recreated.
            tvAddress.setText(mApplication.getCityName());
            mCurrentAddress = (TextView) mRootView.findViewById(R.id.tv_current_address);
            mFragmentManager = getFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mFragments = new ArrayList<Fragment>();
            mHomeGridViewFragment = new HomeGridViewFragment();
            mHomeMapFragment = new HomeMapFragment();
            // Registered before the map fragment is added, so address updates from it reach
            // refresh.
            mHomeMapFragment.setRefreshAddressListener(this);
            // Index 0 must stay the grid and index 1 the map, because onClick and the initial
            // changeFragment call select them by these positions.
            mFragments.add(mHomeGridViewFragment);
            mFragments.add(mHomeMapFragment);
            for (int i = 0; i < mFragments.size(); i++) {
                transaction.add(R.id.home_grid_content, mFragments.get(i));
            }
            // Makes the grid the visible child and hides the map from the start.
            changeFragment(mFragments.get(0));
            transaction.commit();
        }

        // Detaches a reused root view from its previous parent, so it can be returned again
        // without the framework rejecting a child that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_home_grid:
                // The address bar matters only in map mode, and the sort tabs only in grid mode,
                // so each button swaps which one is visible.
                mRootView.findViewById(R.id.rv_show_address).setVisibility(View.GONE);
                mRootView.findViewById(R.id.lv_sort_tab).setVisibility(View.VISIBLE);
                changeFragment(mFragments.get(0));
                break;
            case R.id.show_map:
                mRootView.findViewById(R.id.rv_show_address).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.lv_sort_tab).setVisibility(View.GONE);
                changeFragment(mFragments.get(1));
                break;
            case R.id.message:
                // These two buttons only open other pages through UIHelper and do not touch the
                // child fragments.
                UIHelper.showMesagePage(getActivity());
                break;
            case R.id.search:
                UIHelper.showSearchPage(getActivity());
                break;
        }
    }

    /**
     * hide和show切换Fragment
     */
    private void changeFragment(Fragment fragment) {
        // Compares by reference: the matching fragment is shown and every other entry is hidden. A
        // fragment not in mFragments would leave all of them hidden. All changes go in one
        // committed transaction.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) == fragment) {
                transaction.show(fragment);
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the map fragment's MapView only when that field is set; onPause does
        // the same for pause.
        if (mHomeMapFragment.mMapView != null)
            mHomeMapFragment.mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomeMapFragment.mMapView != null)
            mHomeMapFragment.mMapView.onPause();
    }

    /**
     * 显示当前的地址位置信息
     */
    @Override
    public void refresh(String address) {
        // Called by HomeMapFragment through RefreshAddressListener; the text lands in the address
        // bar that is visible in map mode.
        mCurrentAddress.setText(address);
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
            // The previous tab is reset only when a different tab is clicked.
            if (mLastTabIndex != index) {
                SortTab lastTab = mMallSortTabs.get(mLastTabIndex);
                lastTab.setDefault();
            }
            // The code is the tab number (1 to 4) followed by 1 for descending or 2 for ascending;
            // for example, order-number ascending gives "32".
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
            // The code goes only to the grid fragment, so the map fragment is not affected by the
            // sort choice.
            mHomeGridViewFragment.queryHomeListInfo(sortType);
        }
    }
}
