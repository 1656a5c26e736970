/*
 * Carries a video UUID and whether that video is collected, as public fields set by the
 * constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class CollectVideoResultEvent {

    public String videoUuid;
    public boolean isCollect;

    public CollectVideoResultEvent(String videoUuid, boolean isCollect) {
        this.videoUuid = videoUuid;
        this.isCollect = isCollect;
    }

    @Override
    public String toString() {
        // Renders both fields, with the UUID wrapped in single quotes.
        return "CollectVideoResultEvent{" +
                "videoUuid='" + videoUuid + '\'' +
                ", isCollect=" + isCollect +
                '}';
    }
}
