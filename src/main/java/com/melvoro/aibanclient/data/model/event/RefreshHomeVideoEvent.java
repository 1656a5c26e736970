/*
 * Empty type with a no-argument constructor, so an instance signals by its class alone.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 需要刷新首页视频界面
 */
public class RefreshHomeVideoEvent {

    public RefreshHomeVideoEvent() {
    }
}
