package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (no registry serves that SDK): told each
 * location fix a started LocationClient delivers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
