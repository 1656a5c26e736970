/*
 * Pairs a video uuid with a user uuid for a like request; the constructor overwrites their
 * empty-string defaults.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

public class RequestTbVideoLike {

    /**
     * 视频uuid
     */
    public String videoUuid = "";
    /**
     * 用户uuid
     */
    public String userUuid = "";
    
    public RequestTbVideoLike(String videoUuid, String userUuid) {
        this.videoUuid = videoUuid;
        this.userUuid = userUuid;
    }
}
