/*
 * Four play modes; ChangeMode hands one to VideoPlayerView.changemode.
 */
package com.volokh.danylo.video_player_manager;

public enum PlayMode {
    LANDSCAPE,
    PORTRAIT,
    RADIO169,
    RADIO43
}
