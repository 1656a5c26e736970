/*
 * Retrofit endpoints for account work: verification codes, phone and third-party login, account
 * binding and merging, profile query and edit, bank info, the blacklist, follow and fan lists, and
 * a user's own and liked videos. Retrofit builds the implementation from these annotations. Each
 * method returns an RxJava Observable whose BaseHttpResponse wraps the payload type. GET arguments
 * go into the query string, and Retrofit leaves out any @Query whose value is null. POST arguments
 * are a map sent as the body, which the converter configured on the Retrofit instance serializes.
 * Paging values are Strings here, so callers format the page and limit numbers themselves.
 */
package com.melvoro.aibanclient.data.source.remote.http.api;

import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.data.model.bean.ConcernListBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The map types differ between methods. HashMap<String, String> bodies accept only string values,
 * while HashMap<String, Object> bodies and the Map taken by screenAuthor can carry numbers or
 * nested values. getUserFollowList and getUserFansList take the same userUuid argument but send it
 * under different query names, "follower" and "byFollower". queryUserInfo and updateUserInfo
 * decode into the nested LoginUserBean.UserBean, whereas the login calls return the whole
 * LoginUserBean. checkUserInfo is a POST that carries no parameters at all.
 */
public interface UserApi {

    // 获取登录验证码
    @GET("/user/getVerifiyCode")
    Observable<BaseHttpResponse<String>> getLoginVerifiyCode(@Query("mobile") String mobile,
                                                             @Query("type") String type);

    // 获取绑定手机号验证码
    @GET("/user/getBoundNoVerifiyCode")
    Observable<BaseHttpResponse<Object>> getBoundNoVerifiyCode(@Query("mobile") String mobile,
                                                               @Query("type") String type);

    // 登录
    @POST("/user/login")
    Observable<BaseHttpResponse<LoginUserBean>> userLogin(@Body HashMap<String, Object> map);

    // 第三方登录
    @POST("/user/boundNoLogin")
    Observable<BaseHttpResponse<LoginUserBean>> userThirdLogin(@Body HashMap<String, Object> map);

    // 第三方账号与手机号进行绑定
    @POST("/user/boundNoCombine")
    Observable<BaseHttpResponse<LoginUserBean>> boundNoCombine(@Body HashMap<String, String> map);


    // 第三方账号与其他第三方账号进行合并
    @POST("/user/combineBoundNo")
    Observable<BaseHttpResponse<Object>> bindThirdAppAccount(@Body HashMap<String, String> map);

    // 用户信息校验
    @POST("/user/checkUserInfo")
    Observable<BaseHttpResponse<Integer>> checkUserInfo();

    // 刷新用户信息
    @GET("/user/queryUserInfo")
    Observable<BaseHttpResponse<LoginUserBean.UserBean>> queryUserInfo(@Query("userUuid") String userUuid,
                                                                       @Query("type") String type);

    // 编辑用户信息
    @POST("/user/updateUserInfo")
    Observable<BaseHttpResponse<LoginUserBean.UserBean>> updateUserInfo(@Body HashMap<String, Object> map);

    // 获取用户银行卡信息
    @GET("/user/queryBankInfo")
    Observable<BaseHttpResponse<BankInfoBean>> getBankInfo();

    // 修改用户银行卡信息
    @POST("/user/updateBankInfo")
    Observable<BaseHttpResponse<String>> updateBankInfo(@Body HashMap<String, Object> map);

    // 获取屏蔽用户列表
    @GET("/blacklist/list")
    Observable<BaseHttpResponse<List<ShieldUserBean>>> getShieldUserList();

    // 屏蔽作者
    @POST("/blacklist/goBlack")
    Observable<BaseHttpResponse<Object>> screenAuthor(@Body Map<String, Object> map);

    // 移除屏蔽用户
    @POST("/blacklist/cancelBlack")
    Observable<BaseHttpResponse<Object>> removeShieldUser(@Body HashMap<String, String> map);

    // 获取用户关注列表
    @GET("/tbattention/follow")
    Observable<BaseHttpResponse<ConcernListBean>> getUserFollowList(@Query("page") String page,
                                                                    @Query("limit") String limit,
                                                                    @Query("follower") String userUuid);

    // 获取用户粉丝列表
    @GET("/tbattention/fans")
    Observable<BaseHttpResponse<ConcernListBean>> getUserFansList(@Query("page") String page,
                                                                  @Query("limit") String limit,
                                                                  @Query("byFollower") String userUuid);

    // 获取用户作品列表
    @GET("/user/getVideoCenter")
    Observable<BaseHttpResponse<VideoListBean>> getUserPersonalVideoList(@Query("page") String page,
                                                                         @Query("limit") String limit,
                                                                         @Query("userUuid") String userUuid,
                                                                         @Query("type") String type);

    // 获取用户点赞视频列表
    @GET("/tbvideolike/video")
    Observable<BaseHttpResponse<VideoListBean>> getUserPraiseVideoList(@Query("page") String page,
                                                                       @Query("limit") String limit,
                                                                       @Query("userUuid") String userUuid);

}
