package com.ly.mzk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用页面容器
 * Shows the CommonFragmentInfo page named by the int extra "bundle_key_fragment" under the common
 * title bar. The launching intent is kept as it is, because the pages read their extras from
 * getActivity().getIntent(). Results of a page's own startActivityForResult reach that page
 * through FragmentActivity.onActivityResult, which is not overridden here.
 */
public class CommonActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        CommonFragmentInfo info = CommonFragmentInfo.getCommonFragmentBeanByKey(
                getIntent().getIntExtra("bundle_key_fragment", -1));
        // An unknown key (such as 22) has no page to show.
        if (info == null) {
            finish();
            return;
        }
        initTitleBar(info);

        Fragment fragment = Fragment.instantiate(this, info.getmClz().getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a page restored after recreation is swapped out, not
        // stacked under the new one.
        transaction.replace(R.id.common_fragment_content, fragment);
        transaction.commit();
    }

    private void initTitleBar(CommonFragmentInfo info) {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        ImageView rightIcon = (ImageView) findViewById(R.id.title_bar_right_icon);

        back.setCompoundDrawablesWithIntrinsicBounds(info.getmLeftIcon(), 0, 0, 0);
        back.setOnClickListener(this);
        // A title of 0 (JQQD) means the page has no title.
        if (info.getmTitle() != 0) {
            title.setText(info.getmTitle());
        }
        if (info.getmRightIcon() != 0) {
            rightIcon.setImageResource(info.getmRightIcon());
            rightIcon.setVisibility(View.VISIBLE);
        }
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
