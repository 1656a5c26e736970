/*
 * Page of music results with paging counters, each item a ChooseMusicInfoBean.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.ArrayList;

/**
 * 发现音乐列表
 */
public class ChooseMusicListBean {

    public int totalCount;
    public int currPage;
    public int pageSize;
    public int totalPage;
    public ArrayList<ChooseMusicInfoBean> list;

}
