package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (no registry serves that SDK): a change of the
 * map status, made by MapStatusUpdateFactory and applied by BaiduMap. It sets a whole status, or
 * moves the centre to a point (a null point leaves the centre where it is), or changes the zoom
 * by a step; the zoom stays within 3 to 21.
 */
public class MapStatusUpdate {
    private final MapStatus mStatus;
    private final LatLng mTarget;
    private final float mZoomBy;

    MapStatusUpdate(MapStatus status, LatLng target, float zoomBy) {
        mStatus = status;
        mTarget = target;
        mZoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng target = current.target;
        float zoom = current.zoom + mZoomBy;
        if (mStatus != null) {
            target = mStatus.target;
            zoom = mStatus.zoom;
        } else if (mTarget != null) {
            target = mTarget;
        }
        return new MapStatus(target, Math.max(3f, Math.min(21f, zoom)));
    }
}
