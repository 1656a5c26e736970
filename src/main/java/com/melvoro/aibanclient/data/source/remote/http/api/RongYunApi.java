/*
 * Retrofit declarations for fetching a messaging token, an online check and four message lists.
 * The four list calls hit the same endpoint and differ only in the bean type Gson parses the reply
 * into. Which messages come back depends on the query map alone.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.BaseListBean;
import com.melvoro.aibanclient.data.model.bean.message.CommentMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.FansMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.LikeMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.OfficeMessageBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongCheckOnline;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongToken;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RongYunApi {

    /**
     * The boolean is sent as "true" or "false", and that text is what gets signed.
     */
    @GET("/rongcloud/getRongToken")
    Observable<BaseHttpResponse<ResponseRongToken>> getRongToken(@Query("fresh") boolean isGetNewRongToken);

    /**
     * Takes no query, so the request carries the sign of the constant alone.
     */
    @GET("/rongcloud/testCheckOnline")
    Observable<BaseHttpResponse<ResponseRongCheckOnline>> testCheckOnline();

    @GET("/rongcloud/selectByIdOrUserUuid")
    Observable<BaseHttpResponse<BaseListBean<FansMessageBean>>> getFansMessageList(@QueryMap HashMap<String, Object> map);

    @GET("/rongcloud/selectByIdOrUserUuid")
    Observable<BaseHttpResponse<BaseListBean<LikeMessageBean>>> getLikeMessageList(@QueryMap HashMap<String, Object> map);

    @GET("/rongcloud/selectByIdOrUserUuid")
    Observable<BaseHttpResponse<BaseListBean<CommentMessageBean>>> getCommentMessageList(@QueryMap HashMap<String, Object> map);

    @GET("/rongcloud/selectByIdOrUserUuid")
    Observable<BaseHttpResponse<BaseListBean<OfficeMessageBean>>> getSystemMessageList(@QueryMap HashMap<String, Object> map);

}
