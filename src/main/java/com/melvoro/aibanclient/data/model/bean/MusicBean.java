/*
 * Describes a music track in the editor: paths, duration, selection, volume levels defaulting to
 * 100, crop bounds, a start and end time and an effect type, with cloneSelf producing an
 * independent copy.
 */
package com.melvoro.aibanclient.data.model.bean;

public class MusicBean {
    public String uuid;
    public int classification;
    public String name;
    public String path;
    public String framePath;//绘制的音频
    public long time;//音乐时长
    public boolean isSelect;//是否已选择
    public boolean seekToEnable = true;
    //音量
    public int volume = 100;//最终值
    public int originalVolume = 100;//原始声音
    //剪辑的时间
    public long cropStartTime;//裁剪的开始时间
    public long cropEndTime;//裁剪的结束时间
    public int effectType;//类型

    public long startTime;
    public long endTime;

    public MusicBean() {

    }


    /**
     * Copies all fifteen fields one by one; a new field must be added here too, or clones will
     * silently get its default.
     */
    public MusicBean cloneSelf() {
        MusicBean musicBean = new MusicBean();
        musicBean.name = this.name;
        musicBean.path = this.path;
        musicBean.framePath = this.framePath;
        musicBean.time = this.time;
        musicBean.isSelect = this.isSelect;
        musicBean.startTime = this.startTime;
        musicBean.endTime = this.endTime;
        musicBean.seekToEnable = this.seekToEnable;
        musicBean.volume = this.volume;
        musicBean.originalVolume = this.originalVolume;
        musicBean.cropStartTime = this.cropStartTime;
        musicBean.cropEndTime = this.cropEndTime;
        musicBean.uuid = this.uuid;
        musicBean.classification = this.classification;
        musicBean.effectType = this.effectType;
        return musicBean;
    }


}
