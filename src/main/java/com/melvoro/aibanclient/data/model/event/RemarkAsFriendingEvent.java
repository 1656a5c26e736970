/*
 * Carries an integer result code and the UUID of the followed user, both public and set by the
 * constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class RemarkAsFriendingEvent {

    public int remarkAsFriendingResult;

    /**
     * 被关注的Uuid
     */
    public String byFollowerUuid;

    public RemarkAsFriendingEvent(int remarkAsFriendingResult, String followerUuid) {
        this.remarkAsFriendingResult = remarkAsFriendingResult;
        byFollowerUuid = followerUuid;
    }

    @Override
    public String toString() {
        // Renders both fields, with the UUID wrapped in single quotes.
        return "RemarkAsFriendingEvent{" +
                "remarkAsFriendingResult=" + remarkAsFriendingResult +
                ", byFollowerUuid='" + byFollowerUuid + '\'' +
                '}';
    }
}
