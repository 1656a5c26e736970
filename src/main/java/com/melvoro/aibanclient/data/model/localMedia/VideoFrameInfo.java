/*
 * One cover-timeline frame: its video time point and selection flag.
 */
package com.melvoro.aibanclient.data.model.localMedia;

public class VideoFrameInfo {
    public boolean isSelected = false;//封面时间轴上得到的图片数据 是否被选择
    public long pointTime = 0;//封面时间轴上得到的图片数据对应视频的时间节点
}
