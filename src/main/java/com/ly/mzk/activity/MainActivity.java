package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.ly.mzk.R;

/**
 * The launcher: hosts the four main screens as bottom tabs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Screen width in pixels and display density, read by QuitDialog to size its views.
     */
    public static int SCWIDTH;
    public static float DENSITY;

    private static final int[] TAB_TITLES = {};
    private static final Class<?>[] TAB_FRAGMENTS = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCWIDTH = metrics.widthPixels;
        DENSITY = metrics.density;
        setContentView(R.layout.activity_main);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            String title = getString(TAB_TITLES[i]);
            tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title), TAB_FRAGMENTS[i], null);
        }
    }
}
