/*
 * Shows the wallet's 锁仓 layout under the common title bar, and nothing else is loaded. The back
 * item finishes the activity and returns to whatever screen started it.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;

/**
 * 我的钱包==》锁仓
 */
public class UserWalletLockActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet_lock);
        initTitleBar();
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        // Back clicks reach onClick through this activity as the listener.
        title.setText(getResources().getString(R.string.user_wallet_lock_title));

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
