/*
 * Integer codes 1 to 5 for music, video, prop-tool, tag and sound categories.
 */
package com.melvoro.aibanclient.base.constants;

public class ClassifyTypeContants {
    public static final int MUSIC_TYPE = 1;
    public static final int PROP_TOOLS_TYPE = 3;

    public static final int VIDEO_TYPE = 2;
    public static final int TAGS_TYPE = 4;

    public static final int SOUND_TYPE = 5;
}
