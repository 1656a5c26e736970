/*
 * Holder for a single online-status string, exposed only through toString.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

public class ResponseRongCheckOnline {

    // 用户在线状态
    String status;

    @Override
    public String toString() {
        return "ResponseRongCheckOnline{" +
                "status='" + status + '\'' +
                '}';
    }
}
