package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor (no registry serves that SDK): the look of a
 * marker or of the my-location icon, kept as the drawable resource id or the view it was made
 * from. The stand-in map draws no icons, so it is never turned into pixels.
 */
public class BitmapDescriptor {
    final int mResourceId;
    final View mView;

    BitmapDescriptor(int resourceId, View view) {
        mResourceId = resourceId;
        mView = view;
    }
}
