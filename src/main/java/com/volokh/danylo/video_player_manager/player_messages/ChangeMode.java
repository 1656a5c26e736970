/*
 * A player message that applies a PlayMode. The constructor stores the mode, and performAction
 * passes it to VideoPlayerView.changemode. stateBefore and stateAfter both return
 * PlayerMessageState.STARTED, for before and after the action.
 */
package com.volokh.danylo.video_player_manager.player_messages;

import com.volokh.danylo.video_player_manager.PlayMode;
import com.volokh.danylo.video_player_manager.PlayerMessageState;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManagerCallback;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public class ChangeMode extends PlayerMessage {
    private PlayMode TePlayMode;

    public ChangeMode(VideoPlayerView videoPlayerView, PlayMode playMode, VideoPlayerManagerCallback playerManagerCallback) {
        super(videoPlayerView, playerManagerCallback);
        TePlayMode = playMode;
    }

    @Override
    protected void performAction(VideoPlayerView videoPlayerView){
        videoPlayerView.changemode(TePlayMode);
    }

    @Override
    protected PlayerMessageState stateBefore() {
        return PlayerMessageState.STARTED;
    }

    @Override
    protected PlayerMessageState stateAfter() {
        return PlayerMessageState.STARTED;
    }
}
