package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's PoiInfo (no registry serves that SDK): one place found by a
 * search, its name and address.
 */
public class PoiInfo {
    public String name;
    public String address;
}
