/*
 * Builds a tab bar with one tab per WQMZOrderTab value, in declaration order, inside the same
 * fragment_wbmzorder layout used for the WBMZ order tabs. Each indicator shows the tab's string
 * resource. The tab host places the matching fragment class into home_content through the child
 * fragment manager.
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
import com.ly.mzk.WQMZOrderTab;

public class WQMZOrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wbmzorder, container, false);
        FragmentTabHost tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        initTabs(tabHost);
        return view;
    }

    private void initTabs(FragmentTabHost tabHost) {
        // This must run before any addTab call; the child manager keeps the tab fragments nested
        // in this one.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.home_content);
        WQMZOrderTab[] tabs = WQMZOrderTab.values();
        for (int i = 0, size = tabs.length; i < size; i++) {
            WQMZOrderTab tab = tabs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getResName()));

            View indicator = View.inflate(getActivity(), R.layout.common_tab_indicator, null);
            // Only the tab at index 1 shows view_left and view_right.
            if (i == 1) {
                indicator.findViewById(R.id.view_left).setVisibility(View.VISIBLE);
                indicator.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
            }
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(tab.getResName()));

            tabSpec.setIndicator(indicator);
            tabHost.addTab(tabSpec, tab.getClz(), null);
        }
        // Selects the first tab, which makes the tab host create that tab's fragment.
        tabHost.setCurrentTab(0);
    }

}
