/*
 * Retrofit declarations for search suggestions and for paged search across all types, videos,
 * users, tags and topics, each keyed by keyWord.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchAllType;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchSuggest;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * encoded = true makes Retrofit insert keyword without percent-encoding it, so the caller
     * passes an already URL-encoded value; HeaderInterceptor reads it back decoded, so the sign
     * covers the plain text.
     */
    @GET("/esSearch/suggest")
    Observable<BaseHttpResponse<List<ResponseSearchSuggest>>> searchSuggest(@Query(value = "keyWord", encoded = true) String keyword);

    /**
     * These calls page with pageNum and pageSize, not the page and limit names the other APIs use.
     */
    @GET("/esSearch/search")
    Observable<BaseHttpResponse<ResponseSearchAllType>> searchAllType(@Query(value = "keyWord", encoded = true) String keyword,
                                                                      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Example: keyword a%20b, pageNum 1, pageSize 10 sorts as keyWord, pageNum, pageSize ('N'
     * precedes 'S') and signs "a b&1&10" plus the constant.
     */
    @GET("/esSearch/videoSearch")
    Observable<BaseHttpResponse<List<UserVideoBean>>> searchVideo(@Query(value = "keyWord", encoded = true) String keyword,
                                                                  @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/esSearch/userSearch")
    Observable<BaseHttpResponse<List<ResponseSearchUser>>> searchUser(@Query(value = "keyWord", encoded = true) String keyword,
                                                                       @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/esSearch/tagSearch")
    Observable<BaseHttpResponse<List<ResponseSearchHobbyTag>>> searchHobbyTag(@Query(value = "keyWord", encoded = true) String keyword,
                                                                              @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/esSearch/topicSearch")
    Observable<BaseHttpResponse<List<ResponseSearchTopic>>> searchTopic(@Query(value = "keyWord", encoded = true) String keyword,
                                                                        @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
