/*
 * Response body of UserVideoBean entries with a total count; the list starts empty rather than
 * null.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

import java.util.ArrayList;

public class ResponseVideoInfoList {

    // 数据
    public ArrayList<UserVideoBean> list = new ArrayList<>();

    // 总条数
    public int total;
}
