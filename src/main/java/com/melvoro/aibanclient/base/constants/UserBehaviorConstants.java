/*
 * Holds one constant, MEANINGFUL_VIDEO_PLAY_TIME, whose value here is -1.
 */
package com.melvoro.aibanclient.base.constants;

public class UserBehaviorConstants {

    public static final int MEANINGFUL_VIDEO_PLAY_TIME = -1;
}
