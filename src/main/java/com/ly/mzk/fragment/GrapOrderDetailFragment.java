package com.ly.mzk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ly.mzk.activity.GrapOrderDetailActivity;

/**
 * 抢单详情
 * The detail screen is GrapOrderDetailActivity; this page hands the intent's main_id on to it and
 * closes its host.
 */
public class GrapOrderDetailFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getActivity(), GrapOrderDetailActivity.class);
        intent.putExtra("main_id", getActivity().getIntent().getStringExtra("main_id"));
        startActivity(intent);
        getActivity().finish();
    }
}
