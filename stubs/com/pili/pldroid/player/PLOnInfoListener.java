// A replacement, written for this project, of the PLDroid player's PLOnInfoListener.
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    /**
     * On the main thread: the info codes of android.media.MediaPlayer, and while playing, every
     * 100 ms, what 10005 with the position in milliseconds as extra.
     */
    void onInfo(int what, int extra);
}
