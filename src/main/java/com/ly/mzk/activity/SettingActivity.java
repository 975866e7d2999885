/*
 * Settings menu. onCreate registers this activity as the click listener for the back item and four
 * rows. onClick then matches each view id to a UIHelper launcher or to finish, and this activity
 * stays in the back stack beneath the screen it opens.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.utils.UIHelper;

/**
 * 设置页
 * Rows open 安全中心, 推送消息, 意见反馈 and 个人资料 (the change-password screen).
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitleBar();
        // Each row has to be registered here for its case in onClick to fire. A row in the layout
        // that is not registered does nothing when tapped.
        findViewById(R.id.tv_setting_safe).setOnClickListener(this);
        findViewById(R.id.tv_setting_push_news).setOnClickListener(this);
        findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
        findViewById(R.id.tv_setting_modify).setOnClickListener(this);
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.setting_title));

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and an id that is not listed falls through to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.tv_setting_safe:
                UIHelper.showSettingSafeActivity(this);
                break;
            case R.id.tv_setting_push_news:
                UIHelper.showSettingPushNewsActivity(this);
                break;
            case R.id.tv_setting_feedback:
                UIHelper.showSettingFeedbackActivity(this);
                break;
            // This row's id says "modify", and it opens the screen UIHelper names
            // showSettingModifyActivity.
            case R.id.tv_setting_modify:
                UIHelper.showSettingModifyActivity(this);
                break;
            default:
                break;
        }
    }
}
