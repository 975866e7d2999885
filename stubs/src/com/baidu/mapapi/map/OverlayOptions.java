package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (no registry serves that SDK): the description
 * of something BaiduMap.addOverlay puts on the map. Markers are the only kind here.
 */
public abstract class OverlayOptions {
    abstract Marker createOverlay();
}
