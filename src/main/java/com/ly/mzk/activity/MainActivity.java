/*
 * Sets up the launcher's bottom tab bar. onCreate first stores the screen metrics in the static
 * fields. It then adds one FragmentTabHost tab for each pair in the two parallel arrays, and each
 * tab's title serves as both its tag and its indicator text.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.fragment.GrabOrderFragment;
import com.ly.mzk.fragment.HomeFragment;
import com.ly.mzk.fragment.ReleaseFragment;
import com.ly.mzk.fragment.UserCenterFragment;

/**
 * The launcher: hosts the four main screens as bottom tabs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Screen width in pixels and display density, read by QuitDialog to size its views.
     */
    public static int SCWIDTH;
    public static float DENSITY;

    /**
     * TAB_TITLES and TAB_FRAGMENTS are parallel arrays: index i pairs a title with its fragment,
     * so both must keep the same length and order. The loop runs over TAB_FRAGMENTS.length.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_grab_order,
            R.string.tab_release, R.string.tab_user_center};
    private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class, GrabOrderFragment.class,
            ReleaseFragment.class, UserCenterFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These are set on every onCreate, so recreating the activity, for example on rotation,
        // refreshes the width the static fields hold.
        SCWIDTH = metrics.widthPixels;
        DENSITY = metrics.density;
        setContentView(R.layout.activity_main);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. R.id.main_content is the container where the selected
        // tab's fragment is placed.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            String title = getString(TAB_TITLES[i]);
            View indicator = View.inflate(this, R.layout.common_tab_indicator, null);
            ((TextView) indicator.findViewById(R.id.tab_title)).setText(title);
            // The tag is the localized title, so two tabs would share a tag if their title strings
            // matched.
            tabHost.addTab(tabHost.newTabSpec(title).setIndicator(indicator), TAB_FRAGMENTS[i], null);
        }
    }
}
