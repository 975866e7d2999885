/*
 * Builds the Q&A tabs in a FragmentTabHost whose pages live in R.id.qa_content. One tab is added
 * per QaTab value, with that value's fragment class and a type argument, and the first tab is
 * selected afterward.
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

import com.ly.mzk.QaTab;
import com.ly.mzk.R;

public class TabQaFragment extends Fragment {
    FragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_tab, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.qa_content);
        initTabs(mTabHost);
    }

    private void initTabs(FragmentTabHost tabHost) {
        String [] ss = {getResources().getString(R.string.user_qa_answer),getResources().getString(R.string.user_qa_question),getResources().getString(R.string.user_qa_history)};
        QaTab[] tabs = QaTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            QaTab qaTab = tabs[i];
            // The tab tag and the indicator text both come from the value's string resource.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(qaTab.getResName()));
            View indicator = View.inflate(getActivity(), R.layout.tab_wallet_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            title.setText(getString(qaTab.getResName()));
            tabSpec.setIndicator(indicator);
            // The type is the tab position plus one, as a string; for example, the third value
            // gets "3". Because no array is indexed, any count of QaTab values works.
            tabHost.addTab(tabSpec, qaTab.getClz(), getBundle(i+1+""));
        }
        tabHost.setCurrentTab(0);
    }

    /**
     * Each call returns a new Bundle that holds the type under the key type_cashout.
     */
    private Bundle getBundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type_cashout", type+"");
        bundle.putString("type_cashout", type+"");
        bundle.putString("type_cashout", type+"");
        return bundle;
    }
}
