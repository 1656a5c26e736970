/*
 * Acts as the app's single data gateway. Most methods build an API interface through RxService and
 * return that call's Observable response unchanged. A few read local sources instead: the region
 * file helper, SPHelper user storage or the cache utility. Request data is either passed through
 * as a map or first turned into a JSON body with Gson. Several pairs of methods reach the same
 * endpoint and differ only in one fixed string argument. The one instance lives in a nested holder
 * class, so it is created on first use without explicit locking.
 */
package com.melvoro.aibanclient.data.model;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.data.model.bean.BaseListBean;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundListBean;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.ConcernListBean;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestSaveVideoMaterialInfo;
import com.melvoro.aibanclient.data.model.bean.RequestVideoShare;
import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.VideoCommentBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoShareTotalBean;
import com.melvoro.aibanclient.data.model.bean.message.CommentMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.FansMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.LikeMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.OfficeMessageBean;
import com.melvoro.aibanclient.data.model.file.RegionFileHelper;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.AuthApi;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.api.MaterialApi;
import com.melvoro.aibanclient.data.source.remote.http.api.RongYunApi;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseQiNiuAuthCertificate;
import com.melvoro.aibanclient.utils.common.CacheUtil;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DataManager {

    private Observable mBankInfo;// 银行信息

    /**
     * Returns the holder's instance. The JVM initializes SingleTon only when this is first called,
     * which makes creation lazy and thread-safe.
     */
    public static DataManager getInstance() {
        return SingleTon.sInstance;
    }

    /**
     * Private, so the holder's instance is the only one that exists.
     */
    private DataManager() {
    }

    /**
     * Region lists come from RegionFileHelper, not from the network, and are returned as the
     * helper gives them.
     */
    public ArrayList<CountryBean> getRegionCountryList() {
        return RegionFileHelper.getCountryList();
    }

    public ArrayList<CountryBean> getRegionProvinceList(long id) {
        return RegionFileHelper.getProvinceList(id);
    }

    public ArrayList<CountryBean> getRegionCityList(long id) {
        return RegionFileHelper.getCityList(id);
    }

    /**
     * Sends the phone number with the fixed second argument "1". getBoundNoVerifiyCode calls a
     * different endpoint with "2", and its response data is typed Object instead of String.
     */
    public Observable<BaseHttpResponse<String>> getLoginVerifiyCode(String phone) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getLoginVerifiyCode(phone, "1");
    }

    public Observable<BaseHttpResponse<Object>> getBoundNoVerifiyCode(String phone) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getBoundNoVerifiyCode(phone, "2");
    }

    /**
     * The body map is forwarded untouched, so its keys must match what the endpoint expects.
     * userThirdLogin follows the same pattern through a separate endpoint.
     */
    public Observable<BaseHttpResponse<LoginUserBean>> userLogin(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .userLogin(body);
    }

    public Observable<BaseHttpResponse<LoginUserBean>> userThirdLogin(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .userThirdLogin(body);
    }

    /**
     * Updates the profile on the server only. The stored local copy changes separately through
     * updateDbUserInfo, so a caller that needs both must call both.
     */
    public Observable<BaseHttpResponse<LoginUserBean.UserBean>> updateNetWorkUserInfo(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .updateUserInfo(body);
    }

    /**
     * Writes to SPHelper storage, which getDbUserInfo reads back. No request is made.
     */
    public void updateDbUserInfo(LoginUserBean.UserBean user) {
        SPHelper.getInstance().saveUserInfo(user);
    }

    /**
     * Serializes the request with Gson into a JSON string and wraps it as the request body, so the
     * JSON keys follow Gson's mapping of the request class's fields. The material-saving and share
     * methods below use the same conversion.
     */
    public Observable<BaseHttpResponse> saveRemoteVideoInfo(RequestSaveVideoInfo requestSaveVideoInfo) {
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(requestSaveVideoInfo));
        return RxService.getInstance()
                .createApi(VideoApi.class)
                .saveRemoteVideoInfo(requestBody);
    }

    // 保存素材视频信息
    public Observable<BaseHttpResponse> saveRemoteVideoMaterialInfo(RequestSaveVideoMaterialInfo request) {
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(request));
        return RxService
                .getInstance()
                .createApi(MaterialApi.class)
                .uploadVideoMaterialInfo(requestBody);
    }

    // 保存素材音乐信息
    public Observable<BaseHttpResponse> saveRemoteMusicMaterialInfo(RequestSaveMusicMaterialInfo request) {
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(request));
        return RxService
                .getInstance()
                .createApi(MaterialApi.class)
                .uploadMusicMaterialInfo(requestBody);
    }

    public Observable<BaseHttpResponse<VideoShareTotalBean>> shareVideoCount(RequestVideoShare video) {
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(video));
        return RxService.getInstance()
                .createApi(VideoApi.class)
                .shareVideo(requestBody);
    }

    /**
     * Asks for an upload certificate for the named bucket. The two icon and cover methods below
     * call the same endpoint with HttpConstants.BUCKET_IMAGE fixed.
     */
    public Observable<BaseHttpResponse<ResponseQiNiuAuthCertificate.AuthInfo>> getSimpleQiNiuAuthCertificate(String bucket) {
        return RxService
                .getInstance()
                .createApi(AuthApi.class)
                .getSimpleQiNiuAuthCertificate(bucket);
    }

    public Observable<BaseHttpResponse<ResponseQiNiuAuthCertificate.AuthInfo>> getUserIconCoverAuth() {
        return RxService
                .getInstance()
                .createApi(AuthApi.class)
                .getSimpleQiNiuAuthCertificate(HttpConstants.BUCKET_IMAGE);
    }

    /**
     * Same endpoint and same bucket as getUserIconCoverAuth, so the two calls send identical
     * requests.
     */
    public Observable<BaseHttpResponse<ResponseQiNiuAuthCertificate.AuthInfo>> getOriginalUserIconCoverAuth() {
        return RxService
                .getInstance()
                .createApi(AuthApi.class)
                .getSimpleQiNiuAuthCertificate(HttpConstants.BUCKET_IMAGE);
    }

    /**
     * Reads the user that updateDbUserInfo last saved in SPHelper.
     */
    public LoginUserBean.UserBean getDbUserInfo() {
        return SPHelper.getInstance().getUserInfo();
    }

    /**
     * 获取视频列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getVideoList(int page, int pageSize) {
        // Page and page size go through as ints, unlike the same-tag lists, which take cursor and
        // size as strings.
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .getVideoList(page, pageSize);
    }

    /**
     * 获取相同标签下发布时间最新的视频列表
     *
     * @param videoTag
     * @param cursor
     * @param size
     * @return
     */
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getSameTagNewVideoList(String videoTag, String cursor, String size) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .getSameTagNewVideoList(videoTag, cursor, size);
    }

    /**
     * 获取相同标签下热门视频列表
     *
     * @param videoTag
     * @param cursor
     * @param size
     * @return
     */
    public Observable<BaseHttpResponse<ArrayList<UserVideoBean>>> getSameTagHotVideoList(String videoTag, String cursor, String size) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .getSameTagHotVideoList(videoTag, cursor, size);
    }

    /**
     * 获取当前登陆用户的视频列表
     *
     * @param page
     * @param size
     * @param userId
     * @return
     */
    public Observable<BaseHttpResponse<VideoListBean>> getMyPersonalVideoList(int page, int size, String userId) {
        // Converts page and size to strings by concatenation, so page 2 and size 20 become "2" and
        // "20". The last argument "0" is the only difference from getAuthorVideoList, which sends
        // "1" to the same endpoint.
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getUserPersonalVideoList("" + page, "" + size, userId, "0");
    }

    /*获取作者主页视频列表*/
    public Observable<BaseHttpResponse<VideoListBean>> getAuthorVideoList(int page, int size, String userId) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getUserPersonalVideoList("" + page, "" + size, userId, "1");
    }

    /**
     * 获取当前登陆用户赞过的视频列表
     *
     * @param page
     * @param size
     * @param userId
     * @return
     */
    public Observable<BaseHttpResponse<VideoListBean>> getMyPraiseVideoList(int page, int size, String userId) {
        // Converts page and size to strings as the personal list does, but passes no fixed flag
        // argument.
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getUserPraiseVideoList("" + page, "" + size, userId);
    }

    /*获取用户粉丝列表*/
    public Observable<BaseHttpResponse<ConcernListBean>> getUserFansList(int page, int size, String userId) {
        // The fans and follow lists share the same string conversion of page and size and pass the
        // user id as the third argument.
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getUserFansList("" + page, "" + size, userId);
    }

    /*获取关注用户列表*/
    public Observable<BaseHttpResponse<ConcernListBean>> getUserFollowList(int page, int size, String userId) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getUserFollowList("" + page, "" + size, userId);
    }

    /*获取缓存大小*/
    public String getCacheSize() {
        // Measures the cache from the static application context, so that field must already be
        // set when this is called.
        return CacheUtil.getTotalCacheSize(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
    }

    public Observable<BaseHttpResponse<BankInfoBean>> getBankInfo() {
        return RxService.getInstance()
                .createApi(UserApi.class)
                .getBankInfo();
    }

    /**
     * The map is sent as is, and the response data comes back typed as a String.
     */
    public Observable<BaseHttpResponse<String>> updateBankInfo(HashMap<String, Object> map) {

        return RxService.getInstance()
                .createApi(UserApi.class)
                .updateBankInfo(map);
    }

    /**
     * queryUserInfo and queryAuthorInfo call the same endpoint and differ only in the fixed second
     * argument: "0" here and "1" there.
     */
    public Observable<BaseHttpResponse<LoginUserBean.UserBean>> queryUserInfo(String userId) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .queryUserInfo(userId, "0");
    }

    public Observable<BaseHttpResponse<LoginUserBean.UserBean>> queryAuthorInfo(String userId) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .queryUserInfo(userId, "1");
    }

    public Observable<BaseHttpResponse<VideoCommentBean>> getVideoCommentList(String videoId) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .getVideoCommentList(videoId);
    }

    /**
     * Adds a comment id to the video id. The first page comes from getVideoCommentList, which
     * sends only the video id.
     */
    public Observable<BaseHttpResponse<VideoCommentBean>> loadMoreVideoCommentList(String videoId, String commentId) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .loadMoreVideoCommentList(videoId, commentId);
    }

    /**
     * The comment, reply, like, delete and report calls all forward their maps unchanged, so the
     * caller must build every field the endpoint needs.
     */
    public Observable<BaseHttpResponse<CommentBean>> comment(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .comment(map);
    }

    public Observable<BaseHttpResponse<ReplyBean>> reply(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .reply(map);
    }

    public Observable<BaseHttpResponse<String>> likeComment(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .likeComment(map);
    }

    public Observable<BaseHttpResponse<VideoReplyBean>> getReplyList(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .getReplyList(map);
    }

    public Observable<BaseHttpResponse<Object>> deleteComment(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .deleteComment(map);
    }

    public Observable<BaseHttpResponse<Object>> reportComment(HashMap<String, Object> map) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .reportComment(map);
    }

    /**
     * 视频播放事件（视频ID与播放时长）
     *
     * @param videoUuid
     * @param second
     * @return
     */
    public Observable<BaseHttpResponse<Object>> addCountPlayWithTime(String videoUuid, long second) {
        // Builds the body here instead of taking a map. The id goes under "videoUuid" and the
        // duration under "watchDuration". Because the map holds Object values, the duration stays
        // a Long rather than text.
        HashMap<String, Object> body = new HashMap<>();
        body.put("videoUuid", videoUuid);
        body.put("watchDuration", second);
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .addCountPlayWithTime(body);
    }

    public Observable<BaseHttpResponse<Object>> addCountPlay(String videoUuid) {
        // Sends only the video id, in a String-valued map, with no duration.
        HashMap<String, String> body = new HashMap<>();
        body.put("videoUuid", videoUuid);
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .addCountPlay(body);
    }

    public Observable<BaseHttpResponse<Object>> reportVideo(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(VideoApi.class)
                .reportVideo(body);
    }

    /**
     * Accepts any Map rather than a HashMap, and passes the body through unchanged.
     */
    public Observable<BaseHttpResponse<Object>> screenAuthor(Map<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .screenAuthor(body);
    }

    public Observable<BaseHttpResponse<List<ShieldUserBean>>> getShieldUserList() {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .getShieldUserList();
    }

    /**
     * Removal takes a String-valued map, while the shield list itself is fetched with no
     * arguments.
     */
    public Observable<BaseHttpResponse<Object>> removeShieldUser(HashMap<String, String> map) {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .removeShieldUser(map);
    }


    public Observable<BaseHttpResponse<Integer>> checkUserInfo() {
        return RxService
                .getInstance()
                .createApi(UserApi.class)
                .checkUserInfo();
    }

    /*获取指定分类的音乐素材列表*/
    public Observable<BaseHttpResponse<ChooseMusicListBean>> getSpecificMusicList(int page, int size, int tag) {
        // Page, size and the int tag go straight through. getSpecificSoundList does the same but
        // returns sound entries.
        return RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .getSpecificMusicList(page, size, tag);
    }

    public Observable<BaseHttpResponse<ChooseSoundListBean>> getSpecificSoundList(int page, int size, int tag) {
        return RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .getSpecificSoundList(page, size, tag);
    }

    /**
     * Searches by name with the same int paging as the tag-based lists.
     */
    public Observable<BaseHttpResponse<ChooseMusicListBean>> searchMusicMaterial(int page, int size, String name) {
        return RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .searchMusicMaterial(page, size, name);
    }

    /*获取素材分类列表*/
    public Observable<BaseHttpResponse<ArrayList<RemoteClassifyData>>> getMaterialCategory(int type) {
        // Forwards type to the API's getTableClassifyList, which has a different name from this
        // method.
        return RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .getTableClassifyList(type);
    }

    public Observable<BaseHttpResponse<ArrayList<StickerBean>>> getStickerList(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .getStickerList(body);
    }

    /**
     * All four message lists go through RongYunApi with a caller-built map. Each comes back as a
     * BaseListBean of its own message type.
     */
    public Observable<BaseHttpResponse<BaseListBean<LikeMessageBean>>> getLikeMessageList(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(RongYunApi.class)
                .getLikeMessageList(body);
    }

    public Observable<BaseHttpResponse<BaseListBean<FansMessageBean>>> getFansMessageList(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(RongYunApi.class)
                .getFansMessageList(body);
    }

    public Observable<BaseHttpResponse<BaseListBean<CommentMessageBean>>> getCommentMessageList(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(RongYunApi.class)
                .getCommentMessageList(body);
    }

    public Observable<BaseHttpResponse<BaseListBean<OfficeMessageBean>>> getSystemMessageList(HashMap<String, Object> body) {
        return RxService
                .getInstance()
                .createApi(RongYunApi.class)
                .getSystemMessageList(body);
    }

    /**
     * Holder idiom: sInstance is built when this class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class SingleTon {
        private static final DataManager sInstance = new DataManager();
    }

}
