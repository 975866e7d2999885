/*
 * Holds in memory, for the whole process, the last known coordinates, city and street names, login
 * flag and account id. When the process starts, onCreate initializes the map SDK, Fresco, xUtils
 * and Universal Image Loader. Nothing is persisted, so a recreated process starts again at 0.0,
 * null and false.
 */
package com.ly.mzk;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

public class LoadApplication extends Application {
    /**
     * The public fields and the getters and setters reach the same values. The coordinates stay
     * 0.0 until something writes them.
     */
    public double mAppLatitude;
    public double mAppLongitude;
    public String mCityName;
    public String mStreetName;
    private boolean mIsLogin;
    private String mAppAccountId;

    public double getAppLongitude() {
        return mAppLongitude;
    }

    public void setAppLongitude(double appLongitude) {
        mAppLongitude = appLongitude;
    }

    public double getAppLatitude() {
        return mAppLatitude;
    }

    public void setAppLatitude(double appLatitude) {
        mAppLatitude = appLatitude;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getStreetName() {
        return mStreetName;
    }

    public void setStreetName(String mStreetName) {
        this.mStreetName = mStreetName;
    }

    public boolean isIsLogin() {
        return mIsLogin;
    }

    public void setIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    public String getAppAccountId() {
        return mAppAccountId;
    }

    public void setAppAccountId(String mAppAccountId) {
        this.mAppAccountId = mAppAccountId;
    }

    @Override
    public void onCreate() {
        // An Application's onCreate runs before any Activity is created, so every library is ready
        // before a screen uses it.
        super.onCreate();
        SDKInitializer.initialize(this);
        // With downsampling, Fresco can decode large images at a reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG); // 输出debug日志
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(this);
        // ImageLoader throws if getInstance() is used to display images before init, so this call
        // must stay here.
        ImageLoader.getInstance().init(configuration);

    }
}
