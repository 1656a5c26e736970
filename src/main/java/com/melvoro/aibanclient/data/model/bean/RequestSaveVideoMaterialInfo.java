/*
 * Carries the attributes of a video to be saved as material, set once through the eleven-argument
 * constructor; the class has no getters or setters, so nothing in it changes the values
 * afterwards.
 */
package com.melvoro.aibanclient.data.model.bean;

public class RequestSaveVideoMaterialInfo {
    private int classification;//分类
    private long duration; //时长
    private long fileSize;
    private int fps; //帧率
    private double width;
    private double height;
    private int kpbs;
    private String picturePath;
    private String publisherSystemId; //发布者id
    private String videoName; //视频名称
    private String videoPath; //视频路径

    /**
     * Argument order must match exactly: duration and fileSize are both longs and width and height
     * both doubles, so swapping neighbours of the same type still compiles.
     */
    public RequestSaveVideoMaterialInfo(int classification, long duration, long fileSize,
                                        int fps, double width, double height, int kpbs,
                                        String picturePath, String publisherSystemId,
                                        String videoName, String videoPath) {
        this.classification = classification;
        this.duration = duration;
        this.fileSize = fileSize;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.kpbs = kpbs;
        this.picturePath = picturePath;
        this.publisherSystemId = publisherSystemId;
        this.videoName = videoName;
        this.videoPath = videoPath;
    }
}
