// A replacement, written for this project, of the forked video-player library's PlayerMessageState.
package com.volokh.danylo.video_player_manager;

/**
 * The player state a PlayerMessage needs before it runs and leaves after it.
 */
public enum PlayerMessageState {
    STARTED
}
