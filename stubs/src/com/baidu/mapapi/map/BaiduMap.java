package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (no registry serves that SDK): the state of one map
 * (its status, centre and zoom, starting on Beijing at zoom 12; its markers; the my-location layer
 * with its data and configuration) and its listeners. setMapStatus and animateMapStatus change the
 * status at once (nothing is drawn, so there is nothing to animate) and tell the status listener
 * start, change and finish. No map engine is rebuilt, so nobody taps the markers: tests use
 * getMarkers() to find them and clickMarker(marker) to tap one, which calls the marker listener.
 */
public class BaiduMap {

    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private final List<Marker> mMarkers = new ArrayList<>();
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfiguration;
    private OnMapStatusChangeListener mMapStatusChangeListener;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap() {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (mMapStatusChangeListener != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mMapStatus);
        }
        mMapStatus = update.applyTo(mMapStatus);
        if (mMapStatusChangeListener != null) {
            mMapStatusChangeListener.onMapStatusChange(mMapStatus);
            mMapStatusChangeListener.onMapStatusChangeFinish(mMapStatus);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createOverlay();
        mMarkers.add(marker);
        return marker;
    }

    /**
     * For tests: the markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /**
     * For tests: taps a marker, as a user would on a device.
     */
    public boolean clickMarker(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
