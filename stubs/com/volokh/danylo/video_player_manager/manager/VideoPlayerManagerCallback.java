// A replacement, written for this project, of the forked video-player library's
// VideoPlayerManagerCallback.
package com.volokh.danylo.video_player_manager.manager;

/**
 * What a PlayerMessage reports back to the manager that queued it.
 */
public interface VideoPlayerManagerCallback {
}
