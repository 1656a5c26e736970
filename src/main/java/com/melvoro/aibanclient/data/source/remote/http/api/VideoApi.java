/*
 * Retrofit endpoints for video feeds and interactions: topic, tag, music-material and
 * followed-user video lists, plus comments and replies, likes, follows, reports, shares,
 * subscriptions, play counts and saving a video. Each method returns an RxJava Observable. Most
 * wrap the payload in BaseHttpResponse, but getHobbyTagList, searchHobbyTagList and
 * getSingleVideoInfoDetail decode straight into their own response classes. saveRemoteVideoInfo
 * uses the raw BaseHttpResponse type, so callers unwrap results in different ways. GET arguments
 * go into the query string and POST arguments become the body. Paging uses page and limit
 * everywhere except the topic search. Some methods take those values as Strings and others as
 * ints, and both end up as the same text in the URL.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.VideoCommentBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoShareTotalBean;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestFriendingVideoList;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseSearchTopicResult;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseSingleVideoInfo;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseVideoTag;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * HashMap bodies are serialized by the Retrofit converter, while RequestBody bodies are sent as
 * given, so the caller chooses their content type and encoding. comment and reply post to the same
 * /comment/save path and differ only in the bean the response decodes into. Further comment pages
 * repeat /comment/list with an added lastCommentUuid query. getReplyList sends a whole map as
 * query parameters, so the keys the caller puts in become the query names.
 */
public interface VideoApi {
    //获取热门话题的视频列表
    @GET("/topic/getHotVideo")
    Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getHotTopicVideoList(@Query("page") String page,
                                                                                @Query("limit") String limit,
                                                                                @Query("topic") String topic);

    //获取最新话题的视频列表
    @GET("/topic/getNewVideo")
    Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getNewTopicVideoList(@Query("page") String page,
                                                                                @Query("limit") String limit,
                                                                                @Query("topic") String topic);

    //获取相同标签热门视频列表
    @GET("/tag/getHotList")
    Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getSameTagHotVideoList(@Query("page") String page,
                                                                                  @Query("limit") String limit,
                                                                                  @Query("tagName") String tagName);

    //获取相同标签的最新视频列表
    @GET("/tag/getNewList")
    Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getSameTagNewVideoList(@Query("page") String page,
                                                                                  @Query("limit") String limit,
                                                                                  @Query("tagName") String tagName);


    //获取关注的用户视频
    @GET("/tbattention/select")
    public Observable<BaseHttpResponse<RequestFriendingVideoList>> getFriendingUserVideoList(
            @Query("page") int page, @Query("limit") int limit,
            @Query("follower") String userUuid
    );

    //获取话题列表
    @GET("/topic/getTopicListByTime")
    Observable<BaseHttpResponse<ResponseSearchTopicResult>> getTopicListByTime(@Query("page") int page, @Query("limit") int limit);

    /**
     * getTopicListByTime wraps its results in a ResponseSearchTopicResult, but this endpoint
     * returns the list of TopicInfo.Info directly as the response data.
     */
    @GET("/topic/list")
    Observable<BaseHttpResponse<List<TopicInfo.Info>>> getTopicTagList(@Query("page") int page, @Query("limit") int limit);

    // 获取精选话题标签列表
    @GET("/tag/list")
    Observable<ResponseHobbyTagList> getHobbyTagList(@Query("page") int pageNumber, @Query("limit") int pageSize);

    /**
     * Looks up a single topic by its name. That name goes through Retrofit's normal query
     * encoding, unlike the pre-encoded search terms of the two search methods.
     */
    @GET("/topic/getTopicDetailByName")
    Observable<BaseHttpResponse<TopicInfo.Info>> getTopicDetailByName(@Query("name") String name);

    /**
     * With encoded = true, Retrofit does not percent-encode the keyword, so callers must pass text
     * already encoded for a URL. A raw "&" would split the value into another query parameter.
     * This endpoint pages with pageNum and pageSize instead of page and limit.
     */
    @GET("/esSearch/topicSearch")  // ES 搜索
    Observable<BaseHttpResponse<List<TopicInfo.SimpleInfo>>> searchTopicTagList(@Query(value = "keyWord", encoded = true) String searchContent,
                                                                                @Query("pageNum") int pageNumber, @Query("pageSize") int pageSize);

    // 搜索话题相关标签列表
    @GET("/tag/LikeList")
    Observable<ResponseHobbyTagList> searchHobbyTagList(@Query(value = "name", encoded = true) String searchContent,
                                                        @Query("page") int pageNumber, @Query("limit") int pageSize);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's full path.
     * Every other path in this interface starts with a slash and resolves from the host root. The
     * two kinds of path reach the same place only when the base URL has no path of its own.
     */
    @GET("tag/getTagDetail")
    Observable<BaseHttpResponse<ResponseVideoTag.Data>> getTagDetail(@Query("tagName") String tagName);

    //获取评论列表
    @GET("/comment/list")
    public Observable<BaseHttpResponse<VideoCommentBean>> getVideoCommentList(@Query("videoUuid") String videoUuid);

    //加载下一页评论
    @GET("/comment/list")
    public Observable<BaseHttpResponse<VideoCommentBean>> loadMoreVideoCommentList(@Query("videoUuid") String videoUuid
            , @Query("lastCommentUuid") String lastCommentUuid
    );

    //评论
    @POST("/comment/save")
    public Observable<BaseHttpResponse<CommentBean>> comment(@Body HashMap<String, Object> map);

    //回复
    @POST("/comment/save")
    public Observable<BaseHttpResponse<ReplyBean>> reply(@Body HashMap<String, Object> map);

    //某条评论回复列表
    @GET("/comment/replayList")
    public Observable<BaseHttpResponse<VideoReplyBean>> getReplyList(@QueryMap HashMap<String, Object> map);

    //举报视频
    @POST("/report/report")
    public Observable<BaseHttpResponse<Object>> reportVideo(@Body HashMap<String, Object> map);

    //点赞评论
    @POST("/comment/zan")
    public Observable<BaseHttpResponse<String>> likeComment(@Body HashMap<String, Object> map);

    //举报评论
    @POST("/comment/reportComment")
    public Observable<BaseHttpResponse<Object>> reportComment(@Body HashMap<String, Object> map);

    //删除评论
    @POST("/comment/delete")
    public Observable<BaseHttpResponse<Object>> deleteComment(@Body HashMap<String, Object> map);

    //分享视频
    @POST("/video/forwardVideo")
    public Observable<BaseHttpResponse<VideoShareTotalBean>> shareVideo(@Body RequestBody map);

    //标记用户喜欢
    @POST("/tbvideolike/save")
    public Observable<BaseHttpResponse<Object>> remarkAsLiked(@Body RequestBody map);

    //标记用户喜欢的取消
    @POST("/tbvideolike/delete")
    public Observable<BaseHttpResponse<Object>> cancelRemarkAsLiked(@Body RequestBody map);

    //标记为关注
    @POST("/tbattention/save")
    public Observable<BaseHttpResponse<String>> remarkAsFriending(@Body RequestBody map);

    //标记为未关注
    @POST("/tbattention/delete")
    public Observable<BaseHttpResponse<Object>> cancelRemarkAsFriending(@Body RequestBody map);

    //添加视频
    @POST("/video/save/")
    Observable<BaseHttpResponse> saveRemoteVideoInfo(@Body RequestBody map);

    //判断标签系统是否存在
    @POST("/tag/checkExist")
    public Observable<BaseHttpResponse<ResponseVideoTag.Data>> checkHobbyTagExist(@Body RequestBody map);

    // 获取单个视频详情.
    @GET(value = "/video/videoDetail")
    Observable<ResponseSingleVideoInfo> getSingleVideoInfoDetail(@Query("uuid") String videoId);

    // 订阅单个细分类别.
    @POST("/subscribe/subscribeOneType")
    public Observable<BaseHttpResponse<Object>> subscribeOneType(@Body RequestBody map);

    // 取消订阅单个细分类别.
    @POST("/subscribe/deleteSubscribeOneType")
    public Observable<BaseHttpResponse<Object>> deleteSubscribeOneType(@Body RequestBody map);

    /**
     * addCountPlay and addCountPlayWithTime post to the same path. This one takes a String-only
     * map, so every value reaches the converter as text.
     */
    @POST("/video/addCountPlay")
    public Observable<BaseHttpResponse<Object>> addCountPlay(@Body HashMap<String, String> map);
    /**
     * The Object-valued map lets callers put non-string values, such as numbers, into the same
     * play-count body, and the converter serializes each value as its own type.
     */
    @POST("/video/addCountPlay")
    public Observable<BaseHttpResponse<Object>> addCountPlayWithTime(@Body HashMap<String, Object> map);

    //获取素材 音乐热门视频
    @GET("/mattermusic/getHotVideo")
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getMaterialHotVideo(@Query("page") String page,
                                                                                      @Query("limit") String limit,
                                                                                      @Query("musicUuid") String musicUuid);
    //获取素材 音乐最新视频
    @GET("/mattermusic/getMusicVideo")
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getMaterialMusicVideo(@Query("page") String page,
                                                                                        @Query("limit") String limit,
                                                                                        @Query("musicUuid") String musicUuid);

    //获取素材 音乐信息
    @GET("/mattermusic/getMusicDetail")
    public Observable<BaseHttpResponse<MatterMusicModel>> getMaterialMusicDetail(@Query("musicUuid") String musicUuid);


    //获取视频列表
    @GET("/video/list/")
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getVideoList(@Query("page")int page ,
                                                      @Query("limit")int limit );

}
