package com.melvoro.aibanclient.data.source.remote.http.request;

/**
 * Request QiNiu Auth Certificate
 */
public class RequestQiNiuAuthCertificate {

    /**
     * Bucket Name
     */
    public String bucket;

    /**
     * 文件key值
     */
    public String key;

    /**
     * Request QiNiu Auth Certificate
     * @param bucket Bucket Name
     */
    public RequestQiNiuAuthCertificate(String bucket) {
        // Only bucket is set here; key stays null until assigned separately.
        this.bucket = bucket;
    }
}
