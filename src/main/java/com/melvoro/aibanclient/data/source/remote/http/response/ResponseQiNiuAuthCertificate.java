/*
 * Response carrying an upload token inside a nested AuthInfo object, together with a string code
 * and a message.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

public class ResponseQiNiuAuthCertificate {

    // 响应码
    public String code;

    // 响应信息
    public String message;

    // 授权凭证信息
    public AuthInfo data;

    @Override
    public String toString() {
        // data is printed through AuthInfo.toString and wrapped in quotes like the string fields;
        // a missing data object prints as null.
        return "ResponseQiNiuAuthCertificate{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing response instance.
     */
    public class AuthInfo {

        // 上传凭证
        public String upToken;

        @Override
        public String toString() {
            return "AuthInfo{" +
                    "upToken='" + upToken + '\'' +
                    '}';
        }
    }

}
