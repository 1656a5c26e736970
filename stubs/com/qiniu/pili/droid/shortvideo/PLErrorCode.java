// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: the error
// codes its listeners receive (the numbers PLErrorCodeMsg in the app explains).
package com.qiniu.pili.droid.shortvideo;

public class PLErrorCode {
    public static final int ERROR_IO_EXCEPTION = 0;
    public static final int ERROR_WRONG_STATUS = 1;
    public static final int ERROR_EMPTY_SECTIONS = 2;
    public static final int ERROR_SETUP_VIDEO_ENCODER_FAILED = 6;
    public static final int ERROR_NO_VIDEO_TRACK = 13;
    public static final int ERROR_SRC_DST_SAME_FILE_PATH = 14;
    public static final int ERROR_MUXER_START_FAILED = 18;
}
