/*
 * Builds a tab bar with one tab per WBMZOrderTab value, in declaration order. Each tab gets an
 * inflated indicator showing its string resource. The tab host swaps the matching fragment class
 * into home_content through the child fragment manager.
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
import com.ly.mzk.WBMZOrderTab;

public class WBMZOrderFragment extends Fragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wbmzorder, container, false);
        FragmentTabHost tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        initTabs(tabHost);
        return view;
    }

    private void initTabs(FragmentTabHost tabHost) {
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment; setup must come before any addTab call.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.home_content);
        WBMZOrderTab[] tabs = WBMZOrderTab.values();
        for (int i = 0, size = tabs.length; i < size; i++) {
            WBMZOrderTab tab = tabs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getResName()));

            View indicator = View.inflate(getActivity(), R.layout.common_tab_indicator, null);
            // Only the tab at index 1 shows view_left and view_right; the other tabs keep the
            // layout's default visibility.
            if (i == 1) {
                indicator.findViewById(R.id.view_left).setVisibility(View.VISIBLE);
                indicator.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
            }
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(tab.getResName()));

            tabSpec.setIndicator(indicator);
            // The tab host creates the fragment class when the tab is first shown; passing null
            // means that fragment gets no arguments.
            tabHost.addTab(tabSpec, tab.getClz(), null);
        }
        tabHost.setCurrentTab(0);
    }

}
