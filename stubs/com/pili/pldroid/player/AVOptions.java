// A replacement, written for this project, of the PLDroid player's AVOptions.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Player options by name. PLMediaPlayer reads "accurate-seek" (1: seeks land on the exact frame,
 * 0: on the key frame before); the other options the code sets (timeout, mediacodec, log-level,
 * live-streaming, video-render-external) have no counterpart in android.media.MediaPlayer and are
 * kept only.
 */
public class AVOptions {

    private final Map<String, Integer> mIntegers = new HashMap<>();

    public void setInteger(String key, int value) {
        mIntegers.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Integer value = mIntegers.get(key);
        return value == null ? defaultValue : value;
    }
}
