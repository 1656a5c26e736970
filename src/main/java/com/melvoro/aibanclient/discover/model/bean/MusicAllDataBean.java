/*
 * Holds one page of the subscribed-music list: totalCount and totalPage describe the whole result,
 * while musicDataList carries only this page's MusicDataBean entries. The accessors do no checks,
 * so the list stays null until setMusicDataList is called.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

/**
 * 订阅音乐列表的一页
 */
public class MusicAllDataBean {
    private int totalCount;//总数
    private int totalPage;//总页数
    private List<MusicDataBean> musicDataList;//音乐列表

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MusicDataBean> getMusicDataList() {
        return musicDataList;
    }

    public void setMusicDataList(List<MusicDataBean> musicDataList) {
        this.musicDataList = musicDataList;
    }


}
