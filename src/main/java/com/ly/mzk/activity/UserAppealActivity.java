/*
 * Shows a vertical RecyclerView of AppealListAdapter rows under the common title bar, and the back
 * item finishes the activity. This class only wires the list and holds no data of its own.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.adapter.AppealListAdapter;

/**
 * 申诉页面
 * Rows are AppealListAdapter rows. No request gives them yet, so the list starts empty.
 */
public class UserAppealActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_appeal);
        initTitleBar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_user_appeal_list);
        // Passes null where a data list would go and false as the third argument. The adapter is
        // kept in no field, so no later code here can hand it rows.
        AppealListAdapter adapter = new AppealListAdapter(this, null, false);
        // A RecyclerView lays out nothing without a layout manager; this one gives a single
        // vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.user_appeal));

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
