/*
 * Data for one video in Transcoder's concat jobs: its file path, whether it is a record piece or
 * material, the layout mode, and the crop size and offset that the top-bottom layout applies to
 * record pieces.
 */
package com.mellelio.sffmpegandroidtranscoder;

public class ConcatVideoBean {
    public final static int MODEL_DOUBLE_SCREEN_DEFAULT = 0; //单独编码
    public final static int MODEL_DOUBLE_SCREEN_LEFT_RIGHT = 1; //左右编码
    public final static int MODEL_DOUBLE_SCREEN_TOP_BOTTOM = 2; //上下编码
    public final static int MODEL_DOUBLE_SCREEN_IN_OUT = 3;      //画中画

    public final static int TYPE_VIDEO_MATERIALS = 0;
    public final static int TYPE_VIDEO_RECORD_PIECE = 1;

    public int videoType = TYPE_VIDEO_RECORD_PIECE;  //区分视频的类型
    public int typeConcat = MODEL_DOUBLE_SCREEN_LEFT_RIGHT; //合并方式
    public int videoViewIndex_X = 0;
    public int videoViewIndex_Y = 0;
    public int videoContatTargetWidth = 0; //合成后的大小
    public int videoContatTargetHeight = 0; //合成后的大小
    public String videoPath;

    private ConcatVideoBean() {
    }

    public ConcatVideoBean(int videoType) {
        this.videoType = videoType;
    }

    /**
     * True only for MODEL_DOUBLE_SCREEN_LEFT_RIGHT. Transcoder_Mix uses it to choose side by side
     * over top-bottom.
     */
    public boolean is_LeftRight_or_TopBottom() {
        return MODEL_DOUBLE_SCREEN_LEFT_RIGHT == typeConcat;
    }
}
