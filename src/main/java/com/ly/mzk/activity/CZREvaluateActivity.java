/*
 * Shows a header for one person, built from the icon_url, nickname and account_id intent extras,
 * and puts a CZREvaluateListFragment into the content_fragment container.
 */
package com.ly.mzk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.R;
import com.ly.mzk.fragment.CZREvaluateListFragment;

/**
 * 出租人评价界面
 */
public class CZREvaluateActivity extends AppCompatActivity {

    TextView czr_name, czr_number;
    SimpleDraweeView czr_icon;
    String icon_url, nickname, account_id;
    String main_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czrevaluate);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        icon_url = getIntent().getStringExtra("icon_url");
        nickname = getIntent().getStringExtra("nickname");
        account_id = getIntent().getStringExtra("account_id");
        TextView titleBar = (TextView) findViewById(R.id.title_bar_title);
        czr_number = (TextView) findViewById(R.id.czr_number);
        czr_name = (TextView) findViewById(R.id.czr_name);
        czr_icon = (SimpleDraweeView) findViewById(R.id.czr_icon);

        // The icon_url extra must be present, because Uri.parse needs a non-null string.
        czr_icon.setImageURI(Uri.parse(icon_url));
        czr_name.setText(nickname);
        // The account id is shown after a fixed label prefix.
        czr_number.setText("秒租号：" + account_id);

        titleBar.setText(getResources().getString(R.string.evaluate));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CZREvaluateListFragment czrEvaluateListFragment = new CZREvaluateListFragment();
        // replace removes any fragment already in the container before adding the list fragment,
        // and commit schedules the change instead of running it at once.
        transaction.replace(R.id.content_fragment, czrEvaluateListFragment);
        transaction.commit();
    }

}
