/*
 * Holds one page of user videos with its paging counters; the list starts empty rather than null,
 * and each counter stays zero until assigned.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

import java.util.ArrayList;

/**
 * Request Friending Video List
 */
public class RequestFriendingVideoList {

    public ArrayList<UserVideoBean> list = new ArrayList<>();
    /**
     * 每页数量
     */
    public int pageSize;
    /**
     * 当前页码
     */
    public int currPage;
    /**
     * 总条目数
     */
    public int totalCount;

    public int totalPage;
}
