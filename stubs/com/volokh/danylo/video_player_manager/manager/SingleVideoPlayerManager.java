// A replacement, written for this project, of the forked video-player library's
// SingleVideoPlayerManager.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * Keeps one video playing at a time: a new video stops the one before. Calls come on the main
 * thread.
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    private VideoPlayerView mCurrentPlayer;

    public SingleVideoPlayerManager() {
    }

    /**
     * The manager shared by the screens that don't keep their own.
     */
    public static class Builder {
        private static VideoPlayerManager<MetaData> sInstance;

        public static synchronized VideoPlayerManager<MetaData> getInstance() {
            if (sInstance == null) {
                sInstance = new SingleVideoPlayerManager();
            }
            return sInstance;
        }
    }

    @Override
    public void playNewVideo(MetaData metaData, VideoPlayerView videoPlayerView, String videoUrl, int startPosition) {
        if (mCurrentPlayer != null && mCurrentPlayer != videoPlayerView) {
            mCurrentPlayer.stop();
        }
        mCurrentPlayer = videoPlayerView;
        videoPlayerView.open(videoUrl, startPosition);
    }

    @Override
    public void stopAnyPlayback() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.stop();
            mCurrentPlayer = null;
        }
    }

    @Override
    public void pauseVideo(VideoPlayerView videoPlayerView) {
        videoPlayerView.pause();
    }

    @Override
    public void startVideo(VideoPlayerView videoPlayerView) {
        videoPlayerView.start();
    }

    @Override
    public void resetMediaPlayer() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.waitPlayerExit();
        }
    }

    /**
     * Releases the player and forgets its view; the manager can play again afterwards.
     */
    public void ExitPlayer() {
        resetMediaPlayer();
        mCurrentPlayer = null;
    }
}
