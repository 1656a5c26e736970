/*
 * Stores a sticker's placement in a draft: scale defaults to 1 and rotation to 0, with a start and
 * end time, a file path and an effectType that defaults to 4.
 */
package com.melvoro.aibanclient.data.model.bean;

public class StickerDraftBean {
    public String remoteUrl;
    public String name;//标题
    public String uuid;
    public float scaleX = 1.0f;//放大放小
    public float scaleY = 1.0f;
    public float rotation = 0f;//旋转角度
    public float translationX;//坐标
    public float translationY;
    public long startTime;//开始时间
    public long endTime;//结束时间
    public int classification; //分类
    public String filePath;
    public int effectType = 4;
}
