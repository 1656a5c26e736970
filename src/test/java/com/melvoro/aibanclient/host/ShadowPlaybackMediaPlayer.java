package com.melvoro.aibanclient.host;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's MediaPlayer where Robolectric's has nothing: its playback params. A device answers
 * getPlaybackParams with the params last set (speed 1 at first) and takes new ones; Robolectric's
 * native stub answers null. Everything else is Robolectric's player.
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackMediaPlayer extends ShadowMediaPlayer {

    private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

    /**
     * For a test that names this shadow: the players play the files whose length the media
     * framework reads, as the host program sets up.
     */
    public static void playFiles() {
        setMediaInfoProvider(source -> {
            int duration = MediaLength.of(source);
            return duration > 0 ? new MediaInfo(duration, 0) : null;
        });
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
