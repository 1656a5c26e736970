/*
 * Immutable event telling listeners whether the discover page's subscribed topic list is empty.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 发现页订阅的话题列表是否为空
 */
public class DiscoverSubscribeTopicEmptyEvent {

    private boolean empty;

    public DiscoverSubscribeTopicEmptyEvent(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
