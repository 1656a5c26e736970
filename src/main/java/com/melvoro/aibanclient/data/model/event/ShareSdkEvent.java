/*
 * Carries a total count and a video UUID as public fields set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class ShareSdkEvent {

    public int totalCount;
    public String videoUuid;

    @Override
    public String toString() {
        // Lists the UUID before the count, the reverse of the constructor's argument order.
        return "ShareSdkEvent{" +
                "videoUuid='" + videoUuid + '\'' +
                ", totalCount=" + totalCount +
                '}';
    }

    public ShareSdkEvent(int pTotalCount, String pVideoUuid) {
        videoUuid = pVideoUuid;
        totalCount = pTotalCount;
    }
}
