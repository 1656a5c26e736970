/*
 * Generic page of results: one page's items in list, alongside the current page, the page size and
 * the totals.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.List;

public class BaseListBean<T> {

    /**
     * 当前页码
     */
    public int currPage;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 列表数据
     */
    public List<T> list;
    /**
     * 每页大小
     */
    public int pageSize;
    /**
     * 总数量
     */
    public int totalCount;
}
