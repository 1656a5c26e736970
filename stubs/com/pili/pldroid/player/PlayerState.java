// A replacement, written for this project, of the PLDroid player's PlayerState.
package com.pili.pldroid.player;

/**
 * Where a PLMediaPlayer is; IDLE again after stop or release.
 */
public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
}
