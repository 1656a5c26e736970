/*
 * Exception carrying the server's message and its numeric code; toString returns just the message
 * so it can be shown as is.
 */
package com.melvoro.aibanclient.data.source.remote.http.exception;

/**
 * 服务器返回的业务错误: 非200的code与服务器给出的提示
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 直接作为提示文字展示
     */
    @Override
    public String toString() {
        // Returns null when the exception was built with a null message.
        return getMessage();
    }
}
