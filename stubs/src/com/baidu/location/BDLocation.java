package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (no registry serves that SDK): one location fix,
 * its point and, when the option asked for it, its address, city and street (null otherwise).
 */
public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;
    private final String mCity;
    private final String mStreet;

    BDLocation(double latitude, double longitude, String addrStr, String city, String street) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
        mCity = city;
        mStreet = street;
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

    public String getCity() {
        return mCity;
    }

    public String getStreet() {
        return mStreet;
    }
}
