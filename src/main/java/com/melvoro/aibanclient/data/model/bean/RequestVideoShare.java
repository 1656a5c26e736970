/*
 * Holds the channel and video uuid of a share request, with plain getters and setters; it performs
 * no checks and either value may be null.
 */
package com.melvoro.aibanclient.data.model.bean;

public class RequestVideoShare {
    private String channel;
    private String videoUuid; //视频Uuid

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }
}
