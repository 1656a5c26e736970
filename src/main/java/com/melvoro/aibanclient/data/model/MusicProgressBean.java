/*
 * Plain holder of a played flag plus a width and height, with no logic of its own.
 */
package com.melvoro.aibanclient.data.model;

public class MusicProgressBean {

    public boolean isPlayed;

    public int width;
    public int height;
}
