/*
 * Carries one integer user message type in a public field set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class OpenUserMessagePageEvent {

    public int userMessageType;

    public OpenUserMessagePageEvent(int userMessageType) {
        this.userMessageType = userMessageType;
    }
}
