package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch (no registry serves that SDK). The places it knows
 * are the lines "name|address|latitude|longitude" of the class-path file baidu-places.txt
 * (stubs/resources/; lines starting with # are comments). A nearby search keeps the places whose
 * name or address contains the keyword and whose great-circle distance from the centre is within
 * the radius, nearest first, at most pageCapacity of them, and reports them to the listener on the
 * main thread (a null list when none matched).
 */
public class PoiSearch {

    private static final double EARTH_RADIUS_METRES = 6371000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<Place> found = new ArrayList<>();
        for (String line : readPlaces()) {
            String[] parts = line.split("\\|");
            if (!parts[0].contains(option.mKeyword) && !parts[1].contains(option.mKeyword)) {
                continue;
            }
            double distance = distance(option.mLocation.latitude, option.mLocation.longitude,
                    Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
            if (distance <= option.mRadius) {
                found.add(new Place(parts[0], parts[1], distance));
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        List<PoiInfo> nearest = new ArrayList<>();
        for (int i = 0; i < found.size() && i < option.mPageCapacity; i++) {
            PoiInfo info = new PoiInfo();
            info.name = found.get(i).name;
            info.address = found.get(i).address;
            nearest.add(info);
        }
        final PoiResult result = new PoiResult(nearest.isEmpty() ? null : nearest);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static class Place {
        final String name;
        final String address;
        final double distance;

        Place(String name, String address, double distance) {
            this.name = name;
            this.address = address;
            this.distance = distance;
        }
    }

    private static List<String> readPlaces() {
        List<String> lines = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("baidu-places.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return lines;
    }

    /**
     * Haversine distance in metres.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
