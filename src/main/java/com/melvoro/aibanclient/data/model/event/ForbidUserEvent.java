/*
 * Carries one user UUID in a public field set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class ForbidUserEvent {
    public String forbidUserUuid;

    public ForbidUserEvent(String forbidUserUuid) {
        this.forbidUserUuid = forbidUserUuid;
    }
}
