/*
 * Listens to connectivity broadcasts but reports only WiFi transitions: each receiver remembers
 * the WiFi state it last saw, and when a broadcast finds it changed, it posts a WifiEnableEvent on
 * the default EventBus.
 */
package com.melvoro.aibanclient.view.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melvoro.aibanclient.data.model.event.WifiEnableEvent;
import com.melvoro.aibanclient.utils.common.NetUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播: WiFi从无到有或者从有到无时发出 WifiEnableEvent
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

    /**
     * Seeded when the receiver is built, so a broadcast without a WiFi change, such as the one
     * delivered right after registering, posts nothing.
     */
    private boolean mWifiEnable = NetUtil.isWifiConnected();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean wifiEnable = NetUtil.isWifiConnected();
        if (wifiEnable != mWifiEnable) {
            mWifiEnable = wifiEnable;
            EventBus.getDefault().post(new WifiEnableEvent(wifiEnable));
        }
    }

    /**
     * 注册网络变化广播, 页面销毁时由调用者注销
     */
    public static NetworkConnectReceiver RegisterReceiver(Activity activity) {
        NetworkConnectReceiver receiver = new NetworkConnectReceiver();
        // Registered on the activity, so the caller must unregister it through that same activity.
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }
}
