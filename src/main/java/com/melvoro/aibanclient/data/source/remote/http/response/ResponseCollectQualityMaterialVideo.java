/*
 * Paged response body of QualityMaterialVideo entries with page number, page size and totals. The
 * list field has no initializer, so it is null until it is filled.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;

import java.util.ArrayList;

public class ResponseCollectQualityMaterialVideo {

    // 当前页码
    public int currPage;

    // 每页条数
    public int pageSize;

    // 总条数
    public int totalCount;

    // 总页数
    public int totalPage;

    // 数据
    public ArrayList<QualityMaterialVideo> list;

}
