/*
 * Retrofit endpoints that fetch version info and stream a file download from a URL the caller
 * supplies.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseUpdateInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApi {

    @GET("/vision/getVisionCode")
    Observable<BaseHttpResponse<ResponseUpdateInfo>> checkVersionInfo();

    @Streaming  // 使用流的形式，防止oom
    @POST
    Observable<ResponseBody> downloadFile(@Url String url);
}
