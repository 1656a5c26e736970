// A replacement, written for this project, of the PLDroid player's PLOnPreparedListener.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {

    /**
     * On the main thread; preparedTime is how long preparing took, in milliseconds.
     */
    void onPrepared(int preparedTime);
}
