/*
 * Carries one long position, leftProgressPos, in a public field set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class MusicJumpEvent {
    public long leftProgressPos;

    public MusicJumpEvent(long leftProgressPos) {
        this.leftProgressPos = leftProgressPos;
    }
}
