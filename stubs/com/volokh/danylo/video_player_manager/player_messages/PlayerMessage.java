// A replacement, written for this project, of the forked video-player library's PlayerMessage.
package com.volokh.danylo.video_player_manager.player_messages;

import com.volokh.danylo.video_player_manager.PlayerMessageState;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManagerCallback;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * One action on a player view, with the player state it needs before and leaves after.
 */
public abstract class PlayerMessage {

    protected final VideoPlayerView mVideoPlayerView;
    protected final VideoPlayerManagerCallback mCallback;

    public PlayerMessage(VideoPlayerView videoPlayerView, VideoPlayerManagerCallback callback) {
        mVideoPlayerView = videoPlayerView;
        mCallback = callback;
    }

    protected abstract void performAction(VideoPlayerView videoPlayerView);

    protected abstract PlayerMessageState stateBefore();

    protected abstract PlayerMessageState stateAfter();
}
