/*
 * Registers the receive-message listener supplied by RongMessageCenter with the Rong IM client,
 * through static access only.
 */
package com.melvoro.aibanclient.message.client;

import com.melvoro.aibanclient.message.center.RongMessageCenter;

import io.rong.imlib.RongIMClient;

public class MelvoroRongClient {

    private static final String TAG = "MelvoRo_" + MelvoroRongClient.class.getSimpleName();

    /**
     * Private, so the class is used only through its static method.
     */
    private MelvoroRongClient(){

    }

    /**
     * 设置监听
     */
    public static void setOnReceiveMessageListener(){
        RongIMClient.setOnReceiveMessageListener(RongMessageCenter.getOnReceiveMessageListener());
    }
}
