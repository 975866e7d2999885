/*
 * Hosts the evaluation tabs in a FragmentTabHost whose pages live in R.id.content_fragment. One
 * tab is added per EvaluationTab value, and each tab shows that value's fragment class with a type
 * argument.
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

import com.ly.mzk.EvaluationTab;
import com.ly.mzk.R;

public class TabEvaluationFragment extends Fragment {
    FragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_evaluation_tab, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.content_fragment);
        initTabs(mTabHost);
    }

    private void initTabs(FragmentTabHost tabHost) {

        String[] ss = {getResources().getString(R.string.user_evaluation_my),getResources().getString(R.string.user_evaluation_my_tome)};

        // Indexed by tab position, so EvaluationTab must have no more than two values; tab 0 gets
        // "1" and tab 1 gets "2", matching the sent and received types read by
        // TabEvaluationMyFragment.
        String[] type = {"1","2"};

        EvaluationTab[] tabs = EvaluationTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            EvaluationTab evaluationTab = tabs[i];
            // The tab tag and the indicator text both come from the value's string resource.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(evaluationTab.getResName()));
            View indicator = View.inflate(getActivity(), R.layout.tab_wallet_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(evaluationTab.getResName()));
            tabSpec.setIndicator(indicator);
            tabHost.addTab(tabSpec, evaluationTab.getClz(), getBundle(type[i]));
        }
        tabHost.setCurrentTab(0);
    }

    private Bundle getBundle(String type) {
        Bundle bundle = new Bundle();
        // Stored under "type", the key that TabEvaluationMyFragment reads through its TYPE
        // constant.
        bundle.putString("type", type);
        return bundle;
    }
}
