/*
 * Answers connectivity questions using the ConnectivityManager of the application context held in
 * MelvoRoClientApplication, and reads the active network fresh on every call.
 */
package com.melvoro.aibanclient.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

public class NetUtil {

    /**
     * 判断是否联网
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; with no active network the
        // result is false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isWifi = false;
        // Stricter than isConnected: the active network's state must be exactly CONNECTED and its
        // type must be Wi-Fi.
        if (activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
            int type = activeNetInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        return isWifi;
    }
}
