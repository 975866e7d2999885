/*
 * Sets up the wallet screen as tabs, one per WalletTab value, each hosting the fragment class that
 * value names inside wallet_content. initView binds and sets up the tab host, then initTabs adds
 * each tab with its own indicator and an arguments bundle.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.WalletTab;

public class WalletTabFragment extends Fragment {

    FragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_wallet_tab,container,false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.wallet_content);
        initTabs(mTabHost);
    }

    private void initTabs(FragmentTabHost tabHost) {
        // This array is indexed by tab position, so WalletTab can have at most two values; a third
        // would run past the array.
        String[] type = new String[]{"1","2"};
        WalletTab[] tabs = WalletTab.values();
        for (int i = 0, size = tabs.length; i < size; i++) {
            WalletTab tab = tabs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getResName()));

            View indicator = View.inflate(getActivity(), R.layout.tab_wallet_indicator,null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(tab.getResName()));

            tabSpec.setIndicator(indicator);
            tabHost.addTab(tabSpec, tab.getClz(), getBundle(type[i]));
        }
        tabHost.setCurrentTab(0);
    }

    /**
     * The bundle always holds type_purchase "1" and type_cashout "2", whatever type is passed, so
     * every tab receives the same arguments.
     */
    private Bundle getBundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type_purchase", "1");
        bundle.putString("type_cashout", "2");
        return bundle;
    }

}
