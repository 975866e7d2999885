/*
 * Shows the profile of one person, identified by the main_id and account_id extras it is launched
 * with. Four fragment pages sit under tabs. A server request fills in the title, sex label, grade
 * icon, follow button text and picture banner. The bottom layout fades out once the app bar has
 * collapsed past a threshold. The follow button sends a request and reloads the profile on
 * success, and the booking button passes the same two ids on to CommonActivity.
 */
package com.ly.mzk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.ly.mzk.AppApi;
import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.adapter.FragmentPagerAdapter;
import com.ly.mzk.adapter.TestNetworkImageHolderView;
import com.ly.mzk.fragment.CZRAnswerListFragment;
import com.ly.mzk.fragment.CZRConcernFragment;
import com.ly.mzk.fragment.CZRDataFragment;
import com.ly.mzk.fragment.base.CZRFansFragment;
import com.ly.mzk.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 出租人详情
 */
public class CZRDetailActivity extends AppCompatActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * This is the fraction of the app bar's total scroll range at which the bottom layout fades
     * out. For example, with a 600 px range it hides once the offset reaches 180 px.
     */
    private static final float PERCENTAGE_TO_HIDE_BOTTOM = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Records the bottom layout's current state, so a fade runs only when the threshold is crossed
     * and not on every offset callback.
     */
    private boolean mIsBottomVisible = true;
    private View mBottomLayout;
    TextView titleBar, sex_old; //标题，性别
    ImageView icon_level; //等级图标
    private ConvenientBanner mConvenientBanner;
    /**
     * Read from the intent in onCreate and reused for the profile request, the follow request and
     * the booking intent.
     */
    public String main_id;
    public String account_id; //账号编号
    Button is_follow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czrdetail);
        mBottomLayout = findViewById(R.id.bottom);

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_layout);
        mAppBarLayout.addOnOffsetChangedListener(this);

        findViewById(R.id.title_bar_back).setOnClickListener(this);
        titleBar = (TextView) findViewById(R.id.title_bar_title);
        sex_old = (TextView) findViewById(R.id.sex_old);
        findViewById(R.id.btn_ask).setOnClickListener(this);
        findViewById(R.id.btn_booking).setOnClickListener(this);
        icon_level = (ImageView) findViewById(R.id.icon_level);
        // If either extra is absent the field is null, and that null is passed unchanged to the
        // requests.
        main_id = getIntent().getStringExtra("main_id");
        account_id = getIntent().getStringExtra("account_id");
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        is_follow = (Button) findViewById(R.id.is_follow);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_tourist_login);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

        CZRDataFragment czrDataFragment = new CZRDataFragment(); //资料
        CZRAnswerListFragment czrAnswerFragment = new CZRAnswerListFragment();//问答
        CZRConcernFragment czrConcernFragment = new CZRConcernFragment(); //关注
        CZRFansFragment czrFansFragment = new CZRFansFragment(); //粉丝

        fragmentList.add(czrDataFragment);
        fragmentList.add(czrAnswerFragment);
        fragmentList.add(czrConcernFragment);
        fragmentList.add(czrFansFragment);
        // List order sets page order, and the tabs are titled by index from a string array, so
        // both orders must match.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The array must not have more entries than there are pages, because getTabAt returns null
        // past the last tab.
        String[] tabArrays = getResources().getStringArray(R.array.czrd_tab_arrays);
        for (int i = 0; i < tabArrays.length; i++) {
            tabLayout.getTabAt(i).setText(tabArrays[i]);
        }
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(tabArrays.length);
        // The profile loads here and again after each successful follow request; follow() only
        // attaches the click listener.
        loadRentMainInfo();
        follow();
    }

    private void loadRentMainInfo() {
        // Longitude and latitude are turned into strings by concatenating them with an empty
        // string.
        AppApi.getRentMainInfo(account_id, main_id, ((LoadApplication) getApplication()).getAppLongitude()+""
                , ((LoadApplication) getApplication()).getAppLatitude()+"", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject reply = new JSONObject(result);
                            // Any missing key throws JSONException, which skips the rest and shows
                            // a toast; views already set keep their new values.
                            JSONObject rentInfo = reply.getJSONObject("return_data");
                            titleBar.setText(rentInfo.getString("nickname"));
                            String sex = rentInfo.getString("sex");
                            // A value of "1" shows the male label, and any other value shows the
                            // female label.
                            sex_old.setText(sex.equals("1") ? "男" : "女  ");
                            String grade = rentInfo.getString("grade");
                            // Grades other than 1 to 4 leave the icon as it was.
                            if (grade.equals("1")) {
                                icon_level.setImageResource(R.drawable.icon_level1);
                            } else if (grade.equals("2")) {
                                icon_level.setImageResource(R.drawable.icon_level2);
                            } else if (grade.equals("3")) {
                                icon_level.setImageResource(R.drawable.icon_level3);
                            } else if (grade.equals("4")) {
                                icon_level.setImageResource(R.drawable.icon_level4);
                            }
                            // This local variable shadows the button field, so the button has to
                            // be reached through CZRDetailActivity.this.
                            String is_follow = rentInfo.getString("is_follow");
                            // "0" means not yet followed, so the label offers to follow; any other
                            // value offers to cancel.
                            if (is_follow.equals("0")) {
                                CZRDetailActivity.this.is_follow.setText("+ 关注");
                            } else {
                                CZRDetailActivity.this.is_follow.setText("- 取消");
                            }

                            // Each entry's path becomes one banner page, in array order; an empty
                            // array gives an empty page list.
                            JSONArray array = rentInfo.getJSONArray("pics");
                            List<String> url = new ArrayList<String>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objImage = array.getJSONObject(i);
                                url.add(objImage.getString("path"));
                            }
                            // The creator builds one TestNetworkImageHolderView for each page.
                            mConvenientBanner.setPages(
                                    new CBViewHolderCreator<TestNetworkImageHolderView>() {
                                        @Override
                                        public TestNetworkImageHolderView createHolder() {
                                            return new TestNetworkImageHolderView();
                                        }
                                    }, url);

                        } catch (JSONException e) {
                            Toast.makeText(CZRDetailActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Errors and cancellations are ignored, so the views keep their layout
                    // defaults.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Auto-turn interval for the banner, in milliseconds.
     */
    private static final int DEFAULT_TIME = 4000;
    private static final int ONE_SECOND_IN_MILLI = 1000;

    @Override
    protected void onResume() {
        //开始自动翻页
        super.onResume();
        // Turning starts here and stops in onPause, so the banner only flips while the activity is
        // in the foreground.
        mConvenientBanner.startTurning(DEFAULT_TIME);
    }

    @Override
    protected void onPause() {
        //停止翻页
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is zero when expanded and negative when collapsing, so the ratio runs from 0
        // when fully expanded to 1 when fully collapsed.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        handleAlphaOnBottom(percentage);

    }

    /**
     * Scrolling from 0.29 to 0.31 hides the layout once, further scrolling does nothing, and
     * dropping back below 0.3 shows it again.
     */
    private void handleAlphaOnBottom(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_BOTTOM) {
            if (mIsBottomVisible) {
                startAlphaAnimation(mBottomLayout, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsBottomVisible = false;
            }
        } else {
            if (!mIsBottomVisible) {
                startAlphaAnimation(mBottomLayout, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsBottomVisible = true;
            }
        }
    }

    /**
     * Only alpha is animated and the view's visibility flag is never set; setFillAfter keeps the
     * final alpha after the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View view) {
        // Back closes the activity, and ask hands off to UIHelper.
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            //问他签单
            case R.id.btn_ask:
                UIHelper.intentJQQD(this);
                break;
            //省钱预定
            case R.id.btn_booking:
                // CommonActivity picks which fragment to show from the bundle_key_fragment value
                // and gets the same two ids.
                Intent intent = new Intent(this, CommonActivity.class);
                intent.putExtra("bundle_key_fragment", CommonFragmentInfo.BOOKING_CZR.getmKey());
                intent.putExtra("main_id", main_id);
                intent.putExtra("account_id", account_id);
                startActivity(intent);
                break;
        }
    }


    /**
     * Each click on the follow button sends a request with the current main_id and account_id.
     */
    private void follow() {
        is_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppApi.doSetFollow(main_id, account_id, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject reply = new JSONObject(result);
                            String return_code = reply.getString("return_code");
                            // Code "1" reloads the profile so the button text follows the server's
                            // new state; any other code shows the server's return_info text.
                            if (return_code.equals("1")) {
                                Toast.makeText(CZRDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                loadRentMainInfo();
                            } else {
                                Toast.makeText(CZRDetailActivity.this, reply.getString("return_info"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and nothing is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }
}
