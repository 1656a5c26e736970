/*
 * Stores a subtitle's text, colour, transform and time span for a draft; scale defaults to 1,
 * rotation to 0, and isMoved records whether it was moved.
 */
package com.melvoro.aibanclient.data.model.bean;

public class SubtitleDraftBean {
    public String text;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation = 0f;
    public float translationX;
    public float translationY;
    public long startTime;
    public long endTime;
    public boolean isMoved;//是否移动过了
    public int color;
}
