package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Baidu location SDK's LocationClient (no registry serves that SDK). This machine
 * has no positioning hardware: the device's location is the setting in the class-path file
 * baidu-location.properties (stubs/resources/), with latitude and longitude in bd09ll, the only
 * coordinate type it holds, address, city and street. start() delivers one fix read from it to
 * every registered listener, posted to the main thread; stop() drops a fix not yet delivered.
 */
public class LocationClient {

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stop() {
        mHandler.removeCallbacks(mDeliver);
    }

    private BDLocation readLocation() {
        Properties setting = new Properties();
        try (InputStream in = LocationClient.class.getClassLoader().getResourceAsStream("baidu-location.properties")) {
            setting.load(new InputStreamReader(in, Charset.forName("UTF-8")));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        boolean address = mOption.mIsNeedAddress;
        return new BDLocation(Double.parseDouble(setting.getProperty("latitude")),
                Double.parseDouble(setting.getProperty("longitude")),
                address ? setting.getProperty("address") : null,
                address ? setting.getProperty("city") : null,
                address ? setting.getProperty("street") : null);
    }
}
