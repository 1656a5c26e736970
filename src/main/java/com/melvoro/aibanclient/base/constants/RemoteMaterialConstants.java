/*
 * Numeric material type ids. Remote types are positive (1 to 5) and local prop tool types are
 * negative, so the two sets cannot collide.
 */
package com.melvoro.aibanclient.base.constants;

public class RemoteMaterialConstants {

    public static final int TYPE_PROP_TOOL = 3;         // 道具
    public static final int TYPE_PROP_TICKET = 4;       // 虚拟礼物（礼物显示为道具）
    public static final int TYPE_PROP_MUSIC_EFFECT = 5; // 音效
    public static final int TYPE_MUSIC = 1;             // 音乐
    public static final int TYPE_VIDEO = 2;             // 视频
    public static final int TYPE_LOCAL_PROP_TOOL = -1;     // 本地道具
    public static final int TYPE_LOCAL_PROP_TOOL_HOT = -2; // 本地热门道具

}
