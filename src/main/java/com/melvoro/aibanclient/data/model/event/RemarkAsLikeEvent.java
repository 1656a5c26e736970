/*
 * Carries an integer result code and the UUID of the liked video, both public and set by the
 * constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class RemarkAsLikeEvent {

    public int remarkAsLikeResult;

    /**
     * 被点赞视频的Uuid
     */
    public String videoUuid;

    public RemarkAsLikeEvent(int remarkAsLikeResult, String pVideoUuid) {
        this.remarkAsLikeResult = remarkAsLikeResult;
        videoUuid = pVideoUuid;
    }

    @Override
    public String toString() {
        // Renders the result code and the video UUID, with the UUID in single quotes.
        return "RemarkAsFriendingEvent{" +
                "remarkAsLikeResult=" + remarkAsLikeResult +
                ", videoUuid='" + videoUuid + '\'' +
                '}';
    }
}
