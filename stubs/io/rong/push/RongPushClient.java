// Part of the plain stand-in, written for this project, for the RongCloud IM and push SDK:
// RongPushClient. Recording a notification click is statistics for a push service that isn't here,
// so nothing is sent.
package io.rong.push;

public class RongPushClient {

    private RongPushClient() {
    }

    public static void recordNotificationEvent(String pushId) {
    }
}
