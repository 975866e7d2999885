package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (no registry serves that SDK): the
 * coordinate type asked for, and whether the fix should carry an address.
 */
public class LocationClientOption {
    String mCoorType;
    boolean mIsNeedAddress;

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
