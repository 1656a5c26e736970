/*
 * Generic envelope for server replies; the fields have only getters, and the type of data comes
 * from the T the caller parses with.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

/**
 * 服务器返回的统一数据结构: {"code":200,"message":"...","data":...}, code 为 200 表示成功
 */
public class BaseHttpResponse<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
