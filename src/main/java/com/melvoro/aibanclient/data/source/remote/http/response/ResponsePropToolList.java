/*
 * Paged response body of RemoteClassifyPropTool entries with page number, page size and totals.
 * The list field starts as null.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyPropTool;

import java.util.List;

public class ResponsePropToolList {

    // 当前页码
    public int currPage;

    // 页总量
    public int totalPage;

    // 每页条数
    public int pageSize;

    // 总条数
    public int totalCount;

    // 道具列表
    public List<RemoteClassifyPropTool> list;

}
