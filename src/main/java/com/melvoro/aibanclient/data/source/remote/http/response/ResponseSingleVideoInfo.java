/*
 * Response envelope holding one UserVideoBean with a numeric code and a message.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

public class ResponseSingleVideoInfo {

    // 响应编码
    public int code;

    // 响应信息
    public String message;

    // 数据
    public UserVideoBean data;

}
