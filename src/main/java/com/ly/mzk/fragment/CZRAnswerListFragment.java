/*
 * Shows a lazily loaded list of answers and opens CZRAnswerActivity when a row is tapped.
 * sendRequestData makes no request: it adds six freshly constructed TestBean objects to the
 * inherited mGuideAdapter, and getParseJsonBeanClass returns null.
 */
package com.ly.mzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.activity.CZRAnswerActivity;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.CZRAnswerAdapter;
import com.ly.mzk.bean.TestBean;
import com.ly.mzk.fragment.base.BaseListWithLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description：抢答列表
 */

public class CZRAnswerListFragment extends BaseListWithLazyFragment  {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Starts with no data; rows arrive only through sendRequestData.
        return new CZRAnswerAdapter(getActivity(),null,false);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        // Six separate TestBean instances are built with no fields set and handed to the adapter
        // in one addData call.
        List<TestBean> mTestBeanList = new ArrayList<>();
        TestBean testBean1= new TestBean();
        TestBean testBean2= new TestBean();
        TestBean testBean3= new TestBean();
        TestBean testBean4= new TestBean();
        TestBean testBean5= new TestBean();
        TestBean testBean6= new TestBean();
        mTestBeanList.add(testBean1);
        mTestBeanList.add(testBean2);
        mTestBeanList.add(testBean3);
        mTestBeanList.add(testBean4);
        mTestBeanList.add(testBean5);
        mTestBeanList.add(testBean6);
        mGuideAdapter.addData(mTestBeanList);
    }
    @Override
    protected void onRecycleItemClick(int mPosition){
        super.onRecycleItemClick(mPosition);
        // The tapped position is not passed on, so every row opens the same activity with no
        // extras.
        Intent intent = new Intent(getActivity(), CZRAnswerActivity.class);
        startActivity(intent);
    }

}
