/*
 * Thin helpers over LocationManager and Geocoder that use the application context from
 * MelvoRoClientApplication. judgeProvider picks an enabled provider, and getLastKnownLocation uses
 * that choice to read the cached fix. requestLocationUpdates registers a listener on a provider
 * the caller gives, and getLocationInfo reverse-geocodes a Location and only writes what it finds
 * to the log. Both permission-gated methods return quietly when neither fine nor coarse location
 * permission is granted.
 */
package com.melvoro.aibanclient.utils.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    private static String TAG = "MelvoRo_tvTitleOnClickLocationUtils";

    /**
     * Looks only at enabled providers, via getProviders(true), and prefers network over GPS when
     * both are on. Returns null when neither of the two is enabled, even if another provider is.
     */
    public static String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
    }

    /**
     * 获取最后一次定位信息
     */
    public static Location getLastKnownLocation(LocationManager locationManager) {
        String bestProvider = judgeProvider(locationManager);
        Location location = null;
        // With no usable provider the lookup is skipped and null is returned.
        if (bestProvider != null) {
            // 检查是否有定位权限
            if (ActivityCompat.checkSelfPermission(MelvoRoClientApplication.mMelvoRoClientApplicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MelvoRoClientApplication.mMelvoRoClientApplicationContext,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Either fine or coarse permission is enough. With neither, return null rather
                // than let getLastKnownLocation throw SecurityException.
                return null;
            }
            // Returns a cached fix without waiting for a new one, so the result may be null or
            // old.
            location = locationManager.getLastKnownLocation(bestProvider);
        }
        return location;
    }

    /**
     * Logs only and returns nothing. It returns early on a null location, on a geocoder
     * IOException (the list stays null), or when no address matches.
     */
    public static void getLocationInfo(Location location) {
        // 获取位置信息
        Log.i(TAG, "Enter getLocationInfo");

        if (null == location) {
            Log.i(TAG, "null == mLocation , Exit getLocationInfo");
            return;
        }

        Geocoder gc = new Geocoder(MelvoRoClientApplication.mMelvoRoClientApplicationContext, Locale.getDefault());
        List<Address> locationList = null;
        try {
            // Asks for at most one address for this point.
            locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == locationList || locationList.isEmpty()) {
            Log.i(TAG, "no address found , Exit getLocationInfo");
            return;
        }
        Address address = locationList.get(0);
        Log.i(TAG, "address =" + address);

        String countryName = address.getCountryName();
        String localName = address.getAdminArea();
        Log.i(TAG, "getAdminArea = " + localName);
        Log.i(TAG, "countryName = " + countryName);

        String locality = address.getLocality();
        Log.i(TAG, "locality = " + locality);

        // Address lines start at index 0, and getAddressLine returns null past the last one, which
        // ends the loop.
        for (int i = 0; null != address.getAddressLine(i); i++) {
            String addressLine = address.getAddressLine(i);
            Log.i(TAG, "addressLine = " + addressLine);
        }
    }

    /**
     * bestProvider comes from the caller, for instance from judgeProvider. The same fine-or-coarse
     * permission check runs first.
     */
    public static void requestLocationUpdates(LocationManager locationManager, String bestProvider, LocationListener locationListener) {
        // 检查是否有定位权限
        if (ActivityCompat.checkSelfPermission(MelvoRoClientApplication.mMelvoRoClientApplicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(MelvoRoClientApplication.mMelvoRoClientApplicationContext,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A null locationManager is skipped without error.
        if (null != locationManager) {
            /**
             * 多久更新一次 和 移动多远更新一次
             * 这里设置是1个小时或者是10公里,至于设置的值,一般设置越小越精准,同时越耗电,不要设置为0，否则更新频繁会很耗电
             */
            locationManager.requestLocationUpdates(bestProvider, 60 * 60 * 1000L, 10000F, locationListener);
        }
    }
}
