// Part of the plain stand-in, written for this project, for the Tencent location SDK:
// TencentLocationRequest.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long mInterval = 10000;
    private int mRequestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Milliseconds between answers.
     */
    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    /**
     * Kept only: every answer carries the whole position the host set.
     */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        mRequestLevel = requestLevel;
        return this;
    }

    long getInterval() {
        return mInterval;
    }
}
