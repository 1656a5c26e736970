/*
 * Retrofit declarations for classification lists, paged prop, sticker, music and sound lists,
 * music search, and saving or removing collected music and sound. GET calls send their arguments
 * as query parameters, which HeaderInterceptor signs in sorted name order. POST calls send a Map
 * that the Gson converter writes as a JSON object, which signPostMethod signs by sorted key.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundListBean;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponsePropToolList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ClassifyApi {

    @GET("/tbclassify/list")
    Observable<BaseHttpResponse<ArrayList<RemoteClassifyData>>> getTableClassifyList(@Query("type") int type);

    /**
     * Signature example: page 1, limit 20, classification 3 sorts to classification, limit, page
     * and signs "3&20&1" plus the constant; int parameters are always sent, so a 0 is signed too.
     */
    @GET("/tbmatterprop/list")
    Observable<BaseHttpResponse<ResponsePropToolList>> getPropToolsTableClassifyList(@Query("page") int page,
                                                                                     @Query("limit") int limit,
                                                                                     @Query("classification") int classification);

    @GET("/tbmatterprop/hotList")
    Observable<BaseHttpResponse<ResponsePropToolList>> getHotPropToolsTableClassifyList(@Query("page") int page,
                                                                                        @Query("limit") int limit);

    /**
     * Retrofit converts each map value with toString and rejects a null key or value with an
     * IllegalArgumentException; an empty map sends no query, so the sign is the constant alone.
     */
    @GET("/matterpaster/list")
    Observable<BaseHttpResponse<ArrayList<StickerBean>>> getStickerList(@QueryMap HashMap<String, Object> map);


    @GET("/mattermusic/musicSearch")
    Observable<BaseHttpResponse<ChooseMusicListBean>> searchMusicMaterial(@Query("page") int page,
                                                                          @Query("limit") int limit,
                                                                          @Query("keywords") String keyWords);


    /**
     * Same path as getAllMyUploadMuiscList; this one sends no audit parameter at all.
     */
    @GET("/mattermusic/myList")
    Observable<BaseHttpResponse<ChooseMusicListBean>> getMyUploadMuiscList(@Query("page") int page,
                                                                           @Query("limit") int limit);

    @GET("/mattermusic/myList")
    Observable<BaseHttpResponse<ChooseMusicListBean>> getAllMyUploadMuiscList(@Query("page") int page,
                                                                              @Query("limit") int limit,
                                                                              @Query("audit") int audit);


    @GET("/mattermusic/list")
    Observable<BaseHttpResponse<ChooseMusicListBean>> getSpecificMusicList(@Query("page") int page,
                                                                           @Query("limit") int limit,
                                                                           @Query("classification") int classification);

    @GET("/mattermusic/hotList")
    Observable<BaseHttpResponse<ChooseMusicListBean>> getHotMusicList(@Query("page") int page,
                                                                      @Query("limit") int limit);

    @GET("/mattersound/qualityList")
    Observable<BaseHttpResponse<ChooseSoundListBean>> getSpecificSoundList(@Query("page") int page,
                                                                           @Query("limit") int limit,
                                                                           @Query("classification") int classification);

    @GET("/mattersound/hotList")
    Observable<BaseHttpResponse<ChooseSoundListBean>> getHotSoundList(@Query("page") int page,
                                                                      @Query("limit") int limit);


    /**
     * Map entries become top-level JSON keys and Gson drops null values by default, so the map
     * {b=2, a="x"} is signed as "x&2" plus the constant.
     */
    @POST("/collectmusic/save")
    Observable<BaseHttpResponse> collectMusic(@Body Map<String, Object> map);

    @GET("/collectmusic/list")
    Observable<BaseHttpResponse<ChooseMusicListBean>> getCollectedMusicList(@Query("page") int page,
                                                                            @Query("limit") int limit);

    @POST("/collectmusic/delete")
    Observable<BaseHttpResponse> cancelCollectMusic(@Body Map<String, Object> map);

    @POST("/collectsound/save")
    Observable<BaseHttpResponse> collectSound(@Body Map<String, Object> map);

    @GET("/mattersound/collectList")
    Observable<BaseHttpResponse<ChooseSoundListBean>> getCollectedSoundList(@Query("page") int page,
                                                                            @Query("limit") int limit);

    @POST("/collectsound/delete")
    Observable<BaseHttpResponse> cancelCollectSound(@Body Map<String, Object> map);

}
