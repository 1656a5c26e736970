// A replacement, written for this project, of the forked video-player library's VideoPlayerManager.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * Plays videos in player views, one at a time.
 */
public interface VideoPlayerManager<T extends MetaData> {

    /**
     * Stops what plays and plays url in videoPlayerView from startPosition: milliseconds for a
     * view set to accurate seeking (setSeek_play_time_accurate), seconds otherwise.
     */
    void playNewVideo(T metaData, VideoPlayerView videoPlayerView, String videoUrl, int startPosition);

    void stopAnyPlayback();

    void pauseVideo(VideoPlayerView videoPlayerView);

    void startVideo(VideoPlayerView videoPlayerView);

    /**
     * Releases the player of the view that plays, without the stopped callback.
     */
    void resetMediaPlayer();
}
