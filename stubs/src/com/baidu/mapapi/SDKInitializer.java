package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer, which loads the map engine's native libraries on
 * a device. The map stand-ins in stubs/ draw nothing and need no engine, so there is nothing to
 * set up.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
