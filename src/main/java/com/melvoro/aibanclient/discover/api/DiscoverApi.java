/*
 * Declares the Retrofit endpoints behind the discover pages: paged lists of recommended topics,
 * tags and subscriptions, the subscribed topic, tag and music lists, the banner list, and two
 * page-stay statistics posts. Every call returns an RxJava Observable of BaseHttpResponse, so
 * callers unwrap the typed payload themselves.
 */
package com.melvoro.aibanclient.discover.api;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root. Both statistics methods
 * post to the same path, with a body the caller builds.
 */
public interface DiscoverApi {
    //获取发现页话题接口数据
    @GET("/topic/recommendList")
    Observable<BaseHttpResponse> getDiscoverTopicContent(@Query("page") int page, @Query("limit") int limit);

    //获取发现页标签接口数据
    @GET("/tag/recommendList")
    Observable<BaseHttpResponse> getDiscoverTagContent(@Query("page") int page, @Query("limit") int limit);

    //发现页话题界面的广告栏接口
    @GET("/sys/banner/list")
    Observable<BaseHttpResponse> getDiscoverTopicBanner();

    //获取发现页订阅接口数据
    @GET("/subscribe/getSubscribeList")
    Observable<BaseHttpResponse> getDiscoverSubscribeContent(@Query("page") int page, @Query("limit") int limit);

    //获取订阅话题列表
    @GET("/subscribe/getSubscribeTopic")
    Observable<BaseHttpResponse> getSubscribeTopicList(@Query("page") int page, @Query("limit") int limit);

    //获取订阅标签列表
    @GET("/subscribe/getSubscribeTag")
    Observable<BaseHttpResponse> getSubscribeTagList(@Query("page") int page, @Query("limit") int limit);

    //获取订阅音乐列表
    @GET("/subscribe/getMusic")
    Observable<BaseHttpResponse> getSubscribeMusicList();

    //统计用户阅读一般详情界面停留时间接口
    @POST("/access/save")
    Observable<BaseHttpResponse> statisticsUserEnterGeneralPageTime(@Body RequestBody body);

    //统计用户阅读标签分类详情界面停留时间接口
    @POST("/access/save")
    Observable<BaseHttpResponse> statisticsUserEnterLumpedPageTime(@Body RequestBody body);
}
