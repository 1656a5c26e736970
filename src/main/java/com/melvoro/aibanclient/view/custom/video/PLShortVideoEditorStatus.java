/*
 * Three playback states returned by PlayStateListener.getPlayState: idle, playing and paused.
 */
package com.melvoro.aibanclient.view.custom.video;

public enum PLShortVideoEditorStatus {
    Idle,
    Playing,
    Paused
}
