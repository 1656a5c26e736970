/*
 * Callback interface that hands a url String back to its implementer.
 */
package com.melvoro.aibanclient.message.listener;

public interface MessageListener {
        void callBackMessage(String url);
}
