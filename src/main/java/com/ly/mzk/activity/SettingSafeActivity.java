/*
 * Shows the 安全中心 settings layout under the common title bar, and nothing else is wired here. The
 * back item finishes the activity and returns to whatever screen started it.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;

/**
 * 设置==》安全中心
 */
public class SettingSafeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_safe);
        initTitleBar();
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        // Back clicks reach onClick through this activity as the listener.
        title.setText(getResources().getString(R.string.setting_safe_title));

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
