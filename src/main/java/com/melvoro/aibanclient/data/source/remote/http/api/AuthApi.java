/*
 * Retrofit declarations for four GET calls that fetch upload authorization data for a bucket; each
 * returns an RxJava Observable, and the request is sent only when it is subscribed.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseQiNiuAuthCertificate;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuthApi {

    @GET("/qiniuAuth/getDIYAuth/")
    Observable<ResponseQiNiuAuthCertificate> getDiyQiNiuAuthCertificate(@Query("bucket") String bucket);

    @GET("/qiniuAuth/getSimpleAuth/")
    Observable<BaseHttpResponse<ResponseQiNiuAuthCertificate.AuthInfo>> getSimpleQiNiuAuthCertificate(@Query("bucket") String bucket);

    @GET("/qiniuAuth/getbCallackAuth")
    Observable<ResponseQiNiuAuthCertificate> getCallbackQiNiuAuthCertificate(@Query("bucket") String bucket);

    /**
     * The only call that also sends key; both values enter the GET signature in name order, bucket
     * then key.
     */
    @GET("/qiniuAuth/getCoverAuth/")
    Observable<BaseHttpResponse<ResponseQiNiuAuthCertificate.AuthInfo>> getCoverQiNiuAuthCertificate(@Query("bucket") String bucket, @Query("key") String key);

}
