/*
 * Lets the user pick an address by moving a map. A location client finds the device, and on the
 * first fix the map is centered and zoomed there. After that, each time the map stops moving, a
 * nearby keyword search runs around the new center. Search results arrive in onGetPoiResult,
 * become AddressBean rows and are pushed into the child AddressListFragment's adapter, and both
 * the list handed to that child and the adapter are rebuilt on each result. The location client
 * runs only between onResume and onPause, and the map view receives the same lifecycle calls.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ly.mzk.R;
import com.ly.mzk.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends Fragment implements BaiduMap.OnMapStatusChangeListener, View.OnClickListener, OnGetPoiSearchResultListener {

    private EditText mEditText;

    /**
     * Delivers fixes to MyLocationListener while started; it is started in onResume and stopped in
     * onPause.
     */
    public LocationClient mLocationClient = null;
    public TextureMapView mMapView;
    /**
     * Last fix recorded by MyLocationListener; the locate button recenters on it, so it stays null
     * until the first fix arrives.
     */
    private LatLng mCurrentLatLng;

    private PoiSearch mPoiSearch;
    private BaiduMap mBaiduMap;
    private AddressListFragment mAddressListFragment;

    /**
     * True until the first non-null fix; it guards the one-time centering, zoom and search so that
     * later fixes only update mCurrentLatLng.
     */
    private boolean isFirstIn = true;
    private static final int DEFAULT_ZOOM = 18;

    /**
     * The same list instance is handed to AddressListFragment.newInstance and is cleared and
     * refilled in onGetPoiResult.
     */
    private ArrayList<AddressBean> mAddressArrayList = new ArrayList<>();
    //周边搜索半径
    private static final int DEFAULT_SEARCH_RADIUS = 1000;
    //每页返回的结果数
    private static final int DEFAULT_SEARCH_COUNT = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_addrss, container, false);

        view.findViewById(R.id.enlarge).setOnClickListener(this);
        view.findViewById(R.id.reduce).setOnClickListener(this);
        view.findViewById(R.id.location).setOnClickListener(this);

        mEditText = (EditText) view.findViewById(R.id.edit_text_search);
        mMapView = (TextureMapView) view.findViewById(R.id.map_view);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        // Enables the my-location layer, which changeCenterIcon reuses as the marker for the map
        // center.
        mBaiduMap.setMyLocationEnabled(true);

        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption locationClientOption = new LocationClientOption();
        // bd09ll matches the coordinates the map and the nearby search use, so fix values are used
        // without conversion.
        locationClientOption.setCoorType("bd09ll");//设置坐标类型
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // The child list fragment is created with each view and kept in mAddressListFragment so
        // that search results can reach its adapter.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mAddressListFragment = AddressListFragment.newInstance(mAddressArrayList);
        transaction.replace(R.id.content_fragment, mAddressListFragment);
        transaction.commit();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocationClient.start();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationClient.stop();
        mMapView.onPause();
    }

    /**
     * 初始化中心点状态
     *
     * @param latLng    经纬度
     * @param zoomIndex 缩放的等级
     */
    public void initCenterStatus(LatLng latLng, int zoomIndex) {
        //定义地图状态
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(zoomIndex).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                // Moves without animation and keeps the current zoom, because newLatLng changes
                // only the target.
                MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(mCurrentLatLng);
                mBaiduMap.setMapStatus(mapStatus);
                break;
            case R.id.enlarge:
                // Each tap steps the zoom by one level and, once the change finishes, triggers
                // onMapStatusChangeFinish like a drag does.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.reduce:
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Runs after every finished change, so a zoom tap also repeats the search around the
        // unchanged center.
        double latitude = mapStatus.target.latitude;
        double longitude = mapStatus.target.longitude;
        changeCenterIcon(latitude, longitude);
        String keyWord = mEditText.getText().toString().trim();
        // An empty keyword shows a prompt instead of searching, which leaves the previous results
        // in the list.
        if (TextUtils.isEmpty(keyWord)) {
            Snackbar.make(getView(), "请输入搜索关键字", Snackbar.LENGTH_SHORT).show();
        } else {
            searchBy(keyWord, latitude, longitude);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 滑动地图移动坐标图标
     *
     * @param latitude
     * @param longitude
     */
    private void changeCenterIcon(double latitude, double longitude) {
        // The center marker is drawn by feeding the center coordinates to the my-location layer as
        // if they were a fix, with a custom icon, so it follows the map center and not the device
        // position.
        MyLocationData locData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
        mBaiduMap.setMyLocationData(locData);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.current_location);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(null, true, mCurrentMarker));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or a result without POIs returns early, so the list keeps showing the last
        // results.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
        // Both the shared list and the adapter are emptied before rebuilding, so rows never pile
        // up across searches; the adapter then gets the whole rebuilt list at once.
        mAddressArrayList.clear();
        mAddressListFragment.mAdapter.clearData();
        // Only name and address are copied; for example, a page of 20 POIs yields 20 rows.
        for (int i = 0; i < poiInfoList.size(); i++) {
            AddressBean addressBean = new AddressBean();
            addressBean.setTitle(poiInfoList.get(i).name);
            addressBean.setAddress(poiInfoList.get(i).address);
            mAddressArrayList.add(addressBean);
        }
        mAddressListFragment.mAdapter.addData(mAddressArrayList);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private void searchBy(String keyWord, double latitude, double longtude) {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        // Searches within DEFAULT_SEARCH_RADIUS of the given point and asks for at most
        // DEFAULT_SEARCH_COUNT results per page; the reply comes back asynchronously in
        // onGetPoiResult.
        poiNearbySearchOption.location(new LatLng(latitude, longtude));
        poiNearbySearchOption.keyword(keyWord);
        poiNearbySearchOption.radius(DEFAULT_SEARCH_RADIUS);
        poiNearbySearchOption.pageCapacity(DEFAULT_SEARCH_COUNT);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the location layer before destroying the map view, then clears the view
        // reference.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * Receives fixes from mLocationClient; every non-null fix refreshes mCurrentLatLng, but the
     * centering, the zoom to DEFAULT_ZOOM and the first search happen only on the first fix.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                mCurrentLatLng = new LatLng(latitude, longitude);
                if (isFirstIn) {
                    changeCenterIcon(latitude, longitude);
                    initCenterStatus(mCurrentLatLng, DEFAULT_ZOOM);
                    // The first search takes the keyword as typed, without the empty-keyword
                    // prompt that is used after map moves.
                    searchBy(mEditText.getText().toString().trim(), latitude, longitude);
                    isFirstIn = false;
                }
            }


        }
    }
}
