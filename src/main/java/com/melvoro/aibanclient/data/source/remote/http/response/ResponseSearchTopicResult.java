/*
 * Paged response body of TopicInfo.SimpleInfo entries with page number, page size and totals. The
 * list field starts as null.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.data.model.bean.TopicInfo;

import java.util.List;

public class ResponseSearchTopicResult {

    // 当前页码
    public int currPage;

    // 每页条数
    public int pageSize;

    // 总条数
    public int totalCount;

    // 总页数
    public int totalPage;

    // 数据
    public List<TopicInfo.SimpleInfo> list;

}
