package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's TextureMapView (no registry serves that SDK). The map renderer
 * is not rebuilt: the view draws a plain background and holds the BaiduMap whose state the app
 * changes. It has no zoom controls to show and no engine to resume, pause or free.
 */
public class TextureMapView extends View {

    private final BaiduMap mMap = new BaiduMap();

    public TextureMapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE3, 0xEC, 0xD6));
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE3, 0xEC, 0xD6));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
