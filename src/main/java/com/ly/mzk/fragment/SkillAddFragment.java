/*
 * Shows a fixed set of sub-skills in a three-column grid without any network call. The
 * SubSkillListBean list passed in the fragment arguments under "a" is read in onCreateView and
 * copied into the adapter when the base class asks for data.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.SkillAddAdapter;
import com.ly.mzk.bean.SubSkillListBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class SkillAddFragment extends BaseRecycleViewJustLoadFragment {
    List<SubSkillListBean> subSkillListBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Missing arguments leave the field null, which sendRequestData treats as an empty
            // list.
            subSkillListBeanList = bundle.getParcelableArrayList("a");
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        return new SkillAddAdapter(getActivity(), null, false);
    }

    @Override
    protected void sendRequestData() {
        List<SubSkillListBean> subMenu = new ArrayList<>();

        if (subSkillListBeanList != null) {
            for (int i = 0; i < subSkillListBeanList.size(); i++) {
                SubSkillListBean s = subSkillListBeanList.get(i);
                subMenu.add(s);
            }
        }

        // Rows are added first and the grid manager is set afterward; for example, 7 sub-skills
        // lay out as rows of 3, 3 and 1.
        mGuideAdapter.addData(subMenu);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        getRecyclerView().setLayoutManager(gridLayoutManager);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SubSkillListBean.class;
    }

    @Override
    protected String getJsonKey() {
        return null;
    }
}
