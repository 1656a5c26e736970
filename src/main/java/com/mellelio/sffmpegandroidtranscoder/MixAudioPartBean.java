package com.mellelio.sffmpegandroidtranscoder;

import java.util.Map;

//添加音频的规则
public class MixAudioPartBean {
    //1,把所需要的音轨 相同时间截取的混音，不同时间截取的就正常截取
    //2,把上面的混音后的音频用concat合并

    //裁剪音轨的起始时间
    public float aStartTime = 0.0f; //合并后的视频的起始时间
    public float aEndTime = 0.0f;   //合并后的视频的结束时间
    public int mixNum = 0;     //不同时间段混合的音频
    public float aCutStartTime = 0.0f;   //裁剪视频的起始时间。也就是要从这个时间段开始截取

    /**
     * Keys are ffmpeg input indices (0 is the source video); values are volume factors.
     */
    public Map<Integer, Float> sVolMap;  //音量轨道集合
}
