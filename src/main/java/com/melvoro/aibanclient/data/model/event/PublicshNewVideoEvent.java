/*
 * Empty type whose only constructor takes no arguments, so an instance signals by its class alone.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 发布了一个视频
 */
public class PublicshNewVideoEvent {

    public PublicshNewVideoEvent() {
    }

}
