/*
 * Inflates the choose-question layout and gives its RecyclerView a vertical linear layout manager
 * and a ChoiceQuestionAdapter. The adapter is a local variable, so no other method keeps a
 * reference it could use to add rows.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.R;
import com.ly.mzk.adapter.ChoiceQuestionAdapter;

/**
 * 选择问题
 * Rows are ChoiceQuestionAdapter rows. No request gives questions yet, so the list starts empty.
 */
public class ChoiceQuestionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_question, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_choice_question);
        ChoiceQuestionAdapter adapter = new ChoiceQuestionAdapter(getActivity(), null, false);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set along
        // with the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
