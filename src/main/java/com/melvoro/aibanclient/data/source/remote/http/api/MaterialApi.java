/*
 * Retrofit POST declarations for saving and deleting uploaded music and video material records;
 * each takes a prebuilt RequestBody that is sent without conversion.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MaterialApi {

    /**
     * 上传用户素材的音乐素材
     */
    @POST("/mattermusic/save")
    Observable<BaseHttpResponse> uploadMusicMaterialInfo(@Body RequestBody body);

    /**
     * 删除用户上传的音乐素材
     */
    @POST("/mattermusic/delete")
    Observable<BaseHttpResponse> deleteMusicMaterialInfo(@Body RequestBody body);

    /**
     * 上传用户的视频素材
     */
    @POST("/mattervideo/importMatterVideo")
    Observable<BaseHttpResponse> uploadVideoMaterialInfo(@Body RequestBody body);

    /**
     * 删除用户上传的视频素材
     */
    @POST("/mattervideo/deleteMatterVideo")
    Observable<BaseHttpResponse> deleteVideoMaterialInfo(@Body RequestBody body);

}
