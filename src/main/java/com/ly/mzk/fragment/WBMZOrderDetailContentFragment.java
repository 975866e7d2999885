/*
 * Inflates a static layout for the order detail content and adds no logic or data of its own.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.R;

public class WBMZOrderDetailContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wbmzorder_detail_content,container,false);


        return view;
    }

}
