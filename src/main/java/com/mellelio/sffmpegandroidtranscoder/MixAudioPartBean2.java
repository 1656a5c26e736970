/*
 * One extra audio input for begainToConcatAuios2: its file, trim window, volume, and the time at
 * which the main track is split.
 */
package com.mellelio.sffmpegandroidtranscoder;

public class MixAudioPartBean2 {
    public float vStartTime = 0.0f; //背景音乐，合成后的视频的起始时间
    public float aStartTime = 0.0f; //原声音乐，合并后的视频的起始时间
    public float aEndTime = 0.0f;  //原声音乐，合并后的视频的结束时间
    public float aVol;  //原声音乐，合并后的视频的音量
    public  String url; //音频路径
}
