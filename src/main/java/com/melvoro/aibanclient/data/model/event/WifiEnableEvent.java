/*
 * Carries whether Wi-Fi is available as a public flag set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * WiFi网络变化, 从无到有或者从有到无
 */
public class WifiEnableEvent {

    /**
     * wifi是否可用
     */
    public boolean wifiEnable;

    public WifiEnableEvent(boolean wifiEnable) {
        this.wifiEnable = wifiEnable;
    }

    @Override
    public String toString() {
        // Renders the flag as WifiEnableEvent{wifiEnable=true} or with false.
        return "WifiEnableEvent{" +
                "wifiEnable=" + wifiEnable +
                '}';
    }
}
