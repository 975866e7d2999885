/*
 * Places a new TabQaFragment in the layout's container, and that fragment supplies the Q&A tabs.
 * The common title bar's back item finishes the activity, and onClick ignores any other view id.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.fragment.TabQaFragment;

/**
 * 问答
 * Hosts TabQaFragment (回答 / 提问 / 历史 tabs) in R.id.fl_user_qa.
 */
public class UserQaActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qa);
        initTitleBar();

        // Uses the support FragmentManager, which TabQaFragment, a support fragment, needs.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace rather than add, so a fragment restored after recreation is swapped out, not
        // stacked under the new one.
        transaction.replace(R.id.fl_user_qa, new TabQaFragment());
        // commit only schedules the transaction, so the fragment's view is attached after onCreate
        // returns, not at this line.
        transaction.commit();
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.user_qa_title));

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
