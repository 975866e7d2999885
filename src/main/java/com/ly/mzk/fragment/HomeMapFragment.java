/*
 * Shows a Baidu map centred on the device location, with one custom marker per nearby entry
 * fetched from the server. The location client is started in onResume and stopped in onPause; its
 * listener stores every fix on the LoadApplication object, and on the first fix only it sets up
 * the location layer, centres the map at zoom 18 and passes the address to the
 * RefreshAddressListener. queryHomeListInfo runs once when the view is created, using whatever
 * coordinates the application holds at that moment, which can predate this fragment's first fix.
 * Each returned entry has its image loaded before its marker is added and recorded in mzkMap, so
 * marker clicks can find the entry again.
 */
package com.ly.mzk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.activity.CZRDetailActivity;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.bean.ZKMapBean;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * @describe 首页地图展示
 */

public class HomeMapFragment extends Fragment implements BaiduMap.OnMapStatusChangeListener, View.OnClickListener, BaiduMap.OnMarkerClickListener {

    public TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Used only when centring on the first fix; the zoom buttons change the level afterwards.
     */
    private static final int DEFAULT_ZOOM = 18;
    private LatLng mCurrentLatLng;
    public LocationClient mLocationClient = null;
    /**
     * Guards the one-time setup in the location listener; later fixes only refresh the stored
     * coordinates.
     */
    private boolean isFirstIn = true;

    /**
     * 接口1：更新地址列表
     */
    private RefreshAddressListener refreshAddressListener;

    List<ZKMapBean> list;
    /**
     * Filled in the image-loading callback, so an entry whose image never finishes loading has no
     * marker and no entry here.
     */
    private Map<Marker, ZKMapBean> mzkMap = new HashMap<>();
    private LoadApplication mApp;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (LoadApplication) getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_map, container, false);
        // The three buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.enlarge).setOnClickListener(this);
        view.findViewById(R.id.reduce).setOnClickListener(this);
        view.findViewById(R.id.location).setOnClickListener(this);
        mMapView = (TextureMapView) view.findViewById(R.id.map_view);
        // The map's built-in zoom controls are hidden because the layout's enlarge and reduce
        // buttons drive zoom instead.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        // 设置地图监听
        mBaiduMap.setOnMapStatusChangeListener(this);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMarkerClickListener(this);

        // 定位客户端
        mLocationClient = new LocationClient(getActivity());
        // 注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        // Coordinates are requested in the bd09ll system the Baidu map uses, and address details
        // are requested so getAddrStr, getCity and getStreet in the listener return text.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Runs before onResume starts the location client, so this request cannot use a fix from
        // this fragment.
        queryHomeListInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location updates and map rendering are tied to the fragment being visible and are
        // stopped again in onPause.
        mLocationClient.start();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationClient.stop();
        mMapView.onPause();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are keys in mzkMap, added when each marker was created in setMark.
        ZKMapBean mapBean = mzkMap.get(marker);
        // Same login rule and extras as the grid fragment's item click, so both lead to the same
        // detail screen.
        if (SPUtils.contains(getActivity(), "sp_user_data")) {
            Intent intent = new Intent(getActivity(), CZRDetailActivity.class);
            intent.putExtra("main_id", mapBean.getMain_id());
            String data = (String) SPUtils.get(getActivity(), "sp_user_data", "");
            UserInfoBean userInfoBean = JSON.parseObject(data, UserInfoBean.class);
            intent.putExtra("account_id", userInfoBean.getAccount_id());
            intent.putExtra("nickname", mapBean.getNickname());
            intent.putExtra("icon_url", mapBean.getPic());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            UIHelper.showLoginPage(getActivity());
        }
        return false;
    }

    /**
     * 设置中心点和缩放比例
     */
    public void initCenterStatus(LatLng latLng, int zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // The first-fix centring animates, while the location button in onClick jumps straight to
        // the target.
        builder.target(latLng).zoom(zoom);
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(msu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                // Before the first fix there is no position to return to, so the button does
                // nothing.
                if (mCurrentLatLng == null) break;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mCurrentLatLng);
                mBaiduMap.setMapStatus(msu);
                break;
            case R.id.enlarge:
                // Each press steps the zoom level in or out from the current one.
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
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Only logs; the map moving does not trigger a new query.
        LogUtil.d("mapStatus");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location layer is switched off before the map view is destroyed, and the field is
        // cleared so the fragment no longer holds the destroyed view.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * 设置接口1
     */
    public void setRefreshAddressListener(RefreshAddressListener refreshAddressListener) {
        this.refreshAddressListener = refreshAddressListener;
    }

    /**
     * 接口1，更新地址列表回调函数
     */
    public interface RefreshAddressListener {
        /**
         * Receives the address string of the first location fix only.
         */
        public void refresh(String address);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                // Every fix is copied to the application object, which both this fragment's and
                // the grid fragment's queries read their coordinates from.
                mCurrentLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                mApp.setAppLatitude(location.getLatitude());
                mApp.setAppLongitude(location.getLongitude());
                mApp.setCityName(location.getCity());
                mApp.setStreetName(location.getStreet());

                if (isFirstIn) {
                    // 1.定位当前位置，显示到地图中心
                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locData);

                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.current_location);
                    // Shows the current position with the current_location drawable and with
                    // direction display enabled.
                    MyLocationConfiguration config = new MyLocationConfiguration(null, true, mCurrentMarker);
                    mBaiduMap.setMyLocationConfigeration(config);

                    initCenterStatus(mCurrentLatLng, DEFAULT_ZOOM);

                    String address = location.getAddrStr();
                    // setRefreshAddressListener must have been called before the first fix
                    // arrives, since this call is made without a null check.
                    refreshAddressListener.refresh(address);

                    // Cleared only after the setup succeeds, so a failure earlier in the block
                    // leaves the next fix to try again.
                    isFirstIn = false;
                }
            }
        }
    }


    /**
     * 查询附近招募地点信息
     */
    public void queryHomeListInfo() {
        //从SharedPreferences中读取用户数据
        String data = (String) SPUtils.get(getActivity(), "sp_user_data", "");
        UserInfoBean userInfoBean = JSON.parseObject(data, UserInfoBean.class);
        String lng = String.valueOf(mApp.getAppLongitude());
        String lat = String.valueOf(mApp.getAppLatitude());
        // Result handling happens in onSuccess; onCache returns false so a cached reply is not
        // accepted in place of the network one.
        AppApi.queryRent4Map(userInfoBean == null ? "" : userInfoBean.getAccount_id(),"1", lng, lat, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                // Entries are read from the "list" field inside "return_data" of the response.
                String data = JSON.parseObject(s).getJSONObject("return_data").getString("list");
                list = new ArrayList<>(JSONArray.parseArray(data, ZKMapBean.class));
                System.out.print(list.size());

                for (ZKMapBean bean : list) {
                    // Latitude is passed before longitude; the label reads as the currency sign,
                    // the minimum skill price, then "起", e.g. a price of 50 gives "￥50起".
                    setMark(bean.getLat(), bean.getLng(), bean.getPic(), bean.getNickname(), "￥"+bean.getSkill_min_price()+"起" , bean);
                }
            }

            // Failed, cancelled or finished requests do nothing, so on error the map simply shows
            // no markers.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 添加招募地点
     */
    private void setMark(String Lat, String Lng, String url, final String sname, final String sprice, final ZKMapBean bean) {
        // Coordinates arrive as strings and must parse as doubles, or Double.parseDouble throws
        // before any image is requested.
        final LatLng latLng = new LatLng(Double.parseDouble(Lat), Double.parseDouble(Lng));
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The image can arrive after the fragment has been detached, when there is no
                // activity to inflate the marker view with.
                if (getActivity() == null) return;
                // The marker's look comes from a layout filled with the picture, name and price,
                // then rendered into a bitmap descriptor by fromView.
                View customMarkView = getActivity().getWindow().getLayoutInflater().inflate(R.layout.item_map_lay, null);
                ImageView img = (ImageView) customMarkView.findViewById(R.id.img);
                img.setImageBitmap(bitmap);
                TextView name = (TextView) customMarkView.findViewById(R.id.name);
                TextView price = (TextView) customMarkView.findViewById(R.id.price);
                name.setText(sname);
                price.setText(sprice);
                BitmapDescriptor bdGround = BitmapDescriptorFactory.fromView(customMarkView);
                OverlayOptions oo = new MarkerOptions().icon(bdGround).position(latLng);
                // The overlay built from MarkerOptions is a Marker, and that exact object is the
                // key onMarkerClick later looks up.
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                mzkMap.put(marker, bean);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });


    }



}
