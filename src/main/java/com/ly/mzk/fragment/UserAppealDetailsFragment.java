/*
 * Shows the static appeal-details layout with no data or listeners, returning the view unattached
 * for the container to add.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.R;

/**
 * Description:申诉详情
 */

public class UserAppealDetailsFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_appeal_details, container, false);
        return view;
    }

}
