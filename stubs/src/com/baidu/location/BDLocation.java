package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (no registry serves that SDK): one location fix,
 * its point and, when the option asked for it, its address (null otherwise).
 */
public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
