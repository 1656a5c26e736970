// A replacement, written for this project, of the forked video-player library's MetaData.
package com.volokh.danylo.video_player_manager.meta;

/**
 * Marks what a caller hands to the manager about the video it asks to play.
 */
public interface MetaData {
}
