/*
 * One page of videos from a list response, with the total kept as a string.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.ArrayList;

public class VideoListBean {

    public String total;
    public ArrayList<UserVideoBean> list;
}
