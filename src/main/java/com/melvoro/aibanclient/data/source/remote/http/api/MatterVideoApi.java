/*
 * Retrofit declarations for paged video material lists (own, hot, quality, collected, search),
 * saving and removing collected videos, and the user's uploaded videos. Three methods share
 * /mattervideo/myList with different query sets. They parse the reply into either
 * QualityMaterialVideo or UserVideoMaterialBean lists, so the method chosen decides the bean type.
 * Every query argument goes into the GET signature in sorted name order.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseCollectQualityMaterialVideo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MatterVideoApi {

    /**
     * Retrofit drops a null String query parameter, so a null classifyUuid is neither sent nor
     * signed; an empty string is sent as classifyUuid= but skipped by the signer.
     */
    @GET("/mattervideo/myList")
    Observable<BaseHttpResponse<ArrayList<QualityMaterialVideo>>> myQualityMaterialVideoList(@Query("page") int page,//页码
                                                                                             @Query("limit") int limit,//分页大小
                                                                                             @Query("classifyUuid") String classifyUuid,//视频分类uuid
                                                                                             @Query("orientation") int orientation);//视频方向


    @GET("/mattervideo/search")
    Observable<BaseHttpResponse<ArrayList<QualityMaterialVideo>>> searchQualityMaterialVideo(@Query("page") int page,//页码
                                                                                             @Query("limit") int limit,//分页大小
                                                                                             @Query("name") String name,//视频名称
                                                                                             @Query("orientation") int orientation);//视频方向


    /**
     * Example: page 1, limit 10, classifyUuid null, orientation 0 sends page, limit and
     * orientation; sorted as limit, orientation, page, the signed values are "10&0&1" plus the
     * constant.
     */
    @GET("/mattervideo/hotList")
    Observable<BaseHttpResponse<ArrayList<QualityMaterialVideo>>> hotQualityMaterialVideoList(@Query("page") int page,//页码
                                                                                              @Query("limit") int limit,//分页大小
                                                                                              @Query("classifyUuid") String classifyUuid,//视频分类uuid
                                                                                              @Query("orientation") int orientation);//视频方向

    /**
     * Filters by classification as a String rather than by classifyUuid; a null here likewise
     * removes the filter.
     */
    @GET("/mattervideo/qualityList")
    Observable<BaseHttpResponse<ArrayList<QualityMaterialVideo>>> qualityQualityMaterialVideoList(@Query("page") int page,//页码
                                                                                                  @Query("limit") int limit,//分页大小
                                                                                                  @Query("classification") String classification,//视频分类
                                                                                                  @Query("orientation") int orientation);//视频方向


    /**
     * The RequestBody passes through as is, its sign depends on it being a JSON object, and the
     * response data stays an untyped Object.
     */
    @POST("/collectvideo/save")
    Observable<BaseHttpResponse<Object>> collectVideoSave(@Body RequestBody requestBody);//收藏


    @POST("/collectvideo/delete")
    Observable<BaseHttpResponse<Object>> collectVideoDelete(@Body RequestBody requestBody);//取消收藏


    /**
     * Reads /collectvideo/list into ResponseCollectQualityMaterialVideo, while
     * collectQualityMaterialVideoList reads /mattervideo/collectList as a plain list.
     */
    @GET("/collectvideo/list")
    Observable<BaseHttpResponse<ResponseCollectQualityMaterialVideo>> getListCollectvideo(@Query("page") int page,//页码
                                                                                           @Query("limit") int limit,//分页大小
                                                                                           @Query("classifyUuid") String classifyUuid,//视频分类uuid
                                                                                           @Query("orientation") int orientation);


    @GET("/mattervideo/myList")
    Observable<BaseHttpResponse<ArrayList<UserVideoMaterialBean>>> myUploadedVideoMaterial(@Query("page") int page,
                                                                                           @Query("limit") int limit,
                                                                                           @Query("orientation") int orientation);


    /**
     * Adds audit to the myUploadedVideoMaterial query; the sorted names become audit, limit,
     * orientation, page, so audit is the first signed value.
     */
    @GET("/mattervideo/myList")
    Observable<BaseHttpResponse<ArrayList<UserVideoMaterialBean>>> myAllUploadedVideoMaterial(@Query("page") int page,
                                                                                              @Query("limit") int limit,
                                                                                              @Query("orientation") int orientation,
                                                                                              @Query("audit") int audit);

    @GET("/mattervideo/collectList")
    Observable<BaseHttpResponse<ArrayList<QualityMaterialVideo>>> collectQualityMaterialVideoList(@Query("page") int page,//页码
                                                                                                  @Query("limit") int limit,//分页大小
                                                                                                  @Query("classifyUuid") String classifyUuid,//视频分类uuid
                                                                                                  @Query("orientation") int orientation);//视频方向


}
