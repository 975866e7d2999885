package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.R;

/**
 * 敬请期待
 * Placeholder page for features not open yet (问他签单, 问答, 申诉).
 */
public class JQQDfragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jqqd, container, false);
        return view;
    }
}
