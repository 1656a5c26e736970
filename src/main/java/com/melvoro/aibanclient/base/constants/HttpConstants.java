/*
 * Holds the server hosts, share-page prefixes, image bucket settings and RongYunKey for three
 * environments, plus relative API paths grouped by feature in nested interfaces. The mutable
 * public fields start with development values. The static block then calls initEnv(3) during class
 * initialisation, so readers see release values unless initEnv is called again with 1 or 2.
 * resetRemoteHostUrl swaps only BASE_URL at runtime and asks RxService to reset. The nested
 * interfaces hold only compile-time string constants.
 */
package com.melvoro.aibanclient.base.constants;

import com.melvoro.aibanclient.data.source.remote.http.RxService;

/**
 * 请求地址等常量
 */
public class HttpConstants {

    /**
     * 各环境的服务器域名
     */
    public static final String DEBUG_BASE_URL = "http://dev-api.service.example/";
    public static final String RELEASE_BASE_URL = "https://api.service.example/";

    public static final String TEST_BASE_URL = "http://test-api.service.example/";


    public static String AVATAR_TAG = "mediadata";
    /**
     * Non-final: both initEnv and resetRemoteHostUrl assign it. Its debug initial value is
     * replaced by initEnv(3) during class initialisation.
     */
    public static String BASE_URL = DEBUG_BASE_URL;

    /**
     * BUCKET_IMAGE and BUCKET_IMAGE_BASE_URL are set together in every initEnv case, and these
     * initial values equal the case 1 ones.
     */
    public static String BUCKET_IMAGE_BASE_URL = "http://dev-avatars.mediadata.example/";
    public static String BUCKET_IMAGE = "demo-avatars-dev";
    /**
     * The qualified name lets this initialiser refer to a constant declared further down. Because
     * that is a compile-time constant, its value is already fixed, so the forward reference does
     * not read null.
     */
    public static String RongYunKey = HttpConstants.TEST_RONG_YUN_APP_KEY;

    private static final String RONG_YUN_APP_KEY = "YOUR_RONG_YUN_APP_KEY";
    private static final String TEST_RONG_YUN_APP_KEY = "YOUR_TEST_RONG_YUN_APP_KEY";

    /**
     * There are three parallel sets of share-page prefixes: release, test and debug. Each ends
     * with a query parameter and '=', so an id or name is appended directly.
     */
    private static String SHARE_MAIN_PAGE_URL = "http://share.app.example/share-index.html?userUuid=";
    private static String SHARE_VIDEO_PAGE_URL = "http://share.app.example/share-video.html?uuid=";
    private static String SHARE_VIDEO_TAG_URL = "http://share.app.example/share-tag.html?tagName=";
    private static String SHARE_TOPIC_TAG_URL = "http://share.app.example/share-topic.html?topicUuid=";
    private static String SHARE_MATERIAL_MUSIC_TAG_URL = "http://share.app.example/share-sound.html?musicUuid=";


    private static String TEST_SHARE_MAIN_PAGE_URL = "http://test-share.app.example/share-index.html?userUuid=";
    private static String TEST_SHARE_VIDEO_PAGE_URL = "http://test-share.app.example/share-video.html?uuid=";
    private static String TEST_SHARE_VIDEO_TAG_URL = "http://test-share.app.example/share-tag.html?tagName=";
    private static String TEST_SHARE_TOPIC_TAG_URL = "http://test-share.app.example/share-topic.html?topicUuid=";
    private static String TEST_SHARE_MATERIAL_MUSIC_TAG_URL = "http://test-share.app.example/share-sound.html?musicUuid=";

    private static String DEBUG_SHARE_MAIN_PAGE_URL = "http://dev-share.app.example/share-index.html?userUuid=";
    private static String DEBUG_SHARE_VIDEO_PAGE_URL = "http://dev-share.app.example/share-video.html?uuid=";
    private static String DEBUG_SHARE_VIDEO_TAG_URL = "http://dev-share.app.example/share-tag.html?tagName=";
    private static String DEBUG_SHARE_TOPIC_TAG_URL = "http://dev-share.app.example/share-topic.html?topicUuid=";
    private static String DEBUG_SHARE_MATERIAL_MUSIC_TAG_URL = "http://dev-share.app.example/share-sound.html?musicUuid=";

    /**
     * These debug defaults are replaced by initEnv, so after class initialisation they hold the
     * release prefixes.
     */
    public static String BASE_SHARE_MAIN_PAGE_URL = DEBUG_SHARE_MAIN_PAGE_URL;
    public static String BASE_SHARE_VIDEO_PAGE_URL = DEBUG_SHARE_VIDEO_PAGE_URL;
    public static String BASE_SHARE_VIDEO_TAG_URL = DEBUG_SHARE_VIDEO_TAG_URL;
    public static String BASE_SHARE_TOPIC_TAG_URL = DEBUG_SHARE_VIDEO_TAG_URL;
    public static String BASE_SHARE_MATERIAL_MUSIC_TAG_URL = DEBUG_SHARE_MATERIAL_MUSIC_TAG_URL;


    /**
     * This is -1 only until the static block runs. Afterwards it records the last value passed to
     * initEnv, including values that no case handles.
     */
    public static int new_ENV_TYPE = -1;

    /**
     * BASE_URL is assigned before resetRxService is called, so anything reading it during the
     * reset sees the new host. The share prefixes, buckets, RongYunKey and new_ENV_TYPE stay as
     * they were.
     */
    public static void resetRemoteHostUrl(String baseUrl) {
        HttpConstants.BASE_URL = baseUrl;
        RxService.resetRxService();
    }

    static {
        // Static initialisers run in textual order, so this call must stay below the field
        // initialisers above it. If placed earlier, those initialisers would run afterwards and
        // put the debug values back.
        initEnv(3);
    }

    /**
     * 1: 开发环境, 2: 测试环境, 3: 正式环境
     */
    public static void initEnv(int env) {
        new_ENV_TYPE = env;
        // Each handled case sets the same nine fields, so the environment is switched as a whole.
        // For example, initEnv(2) sets BASE_URL to TEST_BASE_URL and BUCKET_IMAGE to the test
        // bucket name.
        switch (env) {
            case 1:
                BASE_URL = DEBUG_BASE_URL;
                BASE_SHARE_MAIN_PAGE_URL = DEBUG_SHARE_MAIN_PAGE_URL;
                BASE_SHARE_VIDEO_PAGE_URL = DEBUG_SHARE_VIDEO_PAGE_URL;
                BASE_SHARE_VIDEO_TAG_URL = DEBUG_SHARE_VIDEO_TAG_URL;
                BASE_SHARE_TOPIC_TAG_URL = DEBUG_SHARE_TOPIC_TAG_URL;
                BASE_SHARE_MATERIAL_MUSIC_TAG_URL = DEBUG_SHARE_MATERIAL_MUSIC_TAG_URL;
                BUCKET_IMAGE = "demo-avatars-dev";
                BUCKET_IMAGE_BASE_URL = "http://dev-avatars.mediadata.example/";
                // Development shares the test RongYun key; only case 3 selects RONG_YUN_APP_KEY.
                RongYunKey = TEST_RONG_YUN_APP_KEY;
                break;
            case 2:
                BASE_URL = TEST_BASE_URL;
                BASE_SHARE_MAIN_PAGE_URL = TEST_SHARE_MAIN_PAGE_URL;
                BASE_SHARE_VIDEO_PAGE_URL = TEST_SHARE_VIDEO_PAGE_URL;
                BASE_SHARE_VIDEO_TAG_URL = TEST_SHARE_VIDEO_TAG_URL;
                BASE_SHARE_TOPIC_TAG_URL = TEST_SHARE_TOPIC_TAG_URL;
                BASE_SHARE_MATERIAL_MUSIC_TAG_URL = TEST_SHARE_MATERIAL_MUSIC_TAG_URL;
                BUCKET_IMAGE = "demo-avatars-test";
                BUCKET_IMAGE_BASE_URL = "http://test-avatars.mediadata.example/";
                RongYunKey = TEST_RONG_YUN_APP_KEY;
                break;
            case 3:
                BASE_URL = RELEASE_BASE_URL;
                BASE_SHARE_MAIN_PAGE_URL = SHARE_MAIN_PAGE_URL;
                BASE_SHARE_VIDEO_PAGE_URL = SHARE_VIDEO_PAGE_URL;
                BASE_SHARE_VIDEO_TAG_URL = SHARE_VIDEO_TAG_URL;
                BASE_SHARE_TOPIC_TAG_URL = SHARE_TOPIC_TAG_URL;
                BASE_SHARE_MATERIAL_MUSIC_TAG_URL = SHARE_MATERIAL_MUSIC_TAG_URL;
                BUCKET_IMAGE = "demo-avatars";
                BUCKET_IMAGE_BASE_URL = "http://avatars.mediadata.example/";
                RongYunKey = RONG_YUN_APP_KEY;
                break;
            // Any other env leaves all nine fields as they were, although new_ENV_TYPE has already
            // taken the new value.
            default:
                break;
        }
    }

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String DEFAULT_CHANNEL = "official";

    /**
     * 七牛 获取视频第一帧的url参数
     */
    public static final String QINIU_VIDEO_FIRST_FRAME = "&vframe/jpg/offset/0";
    /**
     * The '&' form suits a URL that already has a query string, and the '?' form suits one that
     * has none.
     */
    public static final String QINIU_VIDEO_FIRST_FRAME_2 = "?vframe/jpg/offset/0";

    /**
     * 融云
     */
    public interface RongYunApi {

        /**
         * Interface fields are implicitly public static final, so these and the other nested path
         * groups are compile-time constants. They are inlined into the classes that use them, so a
         * changed value reaches those classes only when they are recompiled.
         */
        String GET_RONG_TOKEN = "/rongcloud/getRongToken";

        String TEST_CHECK_ONLINE = "/rongcloud/testCheckOnline";

        String SELECT_BY_ID_OR_USER_UUID = "/rongcloud/selectByIdOrUserUuid";
    }

    /**
     * DELETE_VIDEO_MATERIAL and UPLOAD_VIDEO_MATERIAL hold the same strings as
     * MATTER_VIDEO_DELETE_LIST and MATTER_VIDEO_IMPORT_MATTER in MatterVideoSection. These are
     * separate constants, so editing one leaves the other unchanged.
     */
    public interface MaterialSection {

        //上传音乐素材
        String UPLOAD_MUSIC_MATERIAL = "/mattermusic/save";

        //删除音乐素材
        String DELETE_MUSIC_MATERIAL = "/mattermusic/delete";

        //删除视频素材
        String DELETE_VIDEO_MATERIAL = "/mattervideo/deleteMatterVideo";

        //上传视频素材
        String UPLOAD_VIDEO_MATERIAL = "/mattervideo/importMatterVideo";

    }

    /**
     * The collect paths sit under /collectvideo/, and the rest under /mattervideo/.
     */
    public interface MatterVideoSection {
        //收藏视频列表
        String COLLECT_VIDEO_LIST = "/collectvideo/list";
        //视频收藏
        String COLLECT_VIDEO_SAVE = "/collectvideo/save";
        //取消收藏
        String COLLECT_VIDEO_DELETE = "/collectvideo/delete";

        //我的素材库 - 我的
        String MATTER_VIDEO_MY_LIST = "/mattervideo/myList";
        //我的素材库 - 收藏
        String MATTER_VIDEO_COLLECT_LIST = "/mattervideo/collectList";
        //删除我的导入的视频
        String MATTER_VIDEO_DELETE_LIST = "/mattervideo/deleteMatterVideo";
        //导入VIDEO素材
        String MATTER_VIDEO_IMPORT_MATTER = "/mattervideo/importMatterVideo";
        //使用VIDEO素材
        String MATTER_VIDEO_USE_MATTER_VIDEO = "/mattervideo/userMatterVideo";
        //搜索VIDEO素材
        String MATTER_VIDEO_SEARCH = "/mattervideo/search";
        //VIDEO素材精选
        String MATTER_VIDEO_QUALITY_LIST = "/mattervideo/qualityList";
        //VIDEO热门素材
        String MATTER_VIDEO_HOT_LIST = "/mattervideo/hotList";
    }

    /**
     * 分类Section
     */
    public interface ClassifySection {

        //TB分类列表
        String TB_CLASSIFY_LIST = "/tbclassify/list";

        //TB特效道具列表
        String TB_MATTER_PROP_LIST = "/tbmatterprop/list";

        //TB热门素材
        String TB_HOT_MATTER_PROP_LIST = "/tbmatterprop/hotList";

        //MATTER_PASTER贴纸列表
        String MATTER_PASTER_LIST = "/matterpaster/list";

        //获取指定分类音乐
        String SPECIFIC_MUSIC_TYPE = "/mattermusic/list";

        //收藏音乐
        String COLLECT_MUSIC = "/collectmusic/save";

        //取消收藏音乐
        String CANCEL_COLLECT_MUSIC = "/collectmusic/delete";

        //查询热门音乐列表
        String HOT_MUSIC_LIST = "/mattermusic/hotList";

        //查询收藏列表(音乐)
        String COLLECTED_MUSIC_LIST = "/collectmusic/list";

        //收藏音效
        String COLLECT_SOUND = "/collectsound/save";

        //取消收藏音效
        String CANCEL_COLLECT_SOUND = "/collectsound/delete";

        //查询热门音效列表
        String HOT_SOUND_TYPE = "/mattersound/hotList";

        //查询收藏列表(音效)
        String COLLECTED_SOUND_LIST = "/mattersound/collectList";

        //查询精选音效列表
        String SPECIFIC_SOUND_TYPE = "/mattersound/qualityList";

        //我的素材库 我的上传的音乐列表
        String MY_UPLOAD_MUSIC_LIST = "/mattermusic/myList";

        //搜索音乐素材
        String SEARCH_MUSIC_MATERIAL = "/mattermusic/musicSearch";

    }

    /**
     * 发现Section
     */
    public interface Discover {
        //获取横幅列表
        String SUBSCRIBE_BANNER = "/sys/banner/list";

        //推荐列表
        String DISCOVER_SUBSCRIBE_CONTENT = "/subscribe/getSubscribeList";
        //推荐标签 / 推荐话题
        String DISCOVER_RECOMMEND_TAG_CONTENT = "/tag/recommendList";
        String DISCOVER_RECOMMEND_TOPIC_CONTENT = "/topic/recommendList";
        //获取订阅的音乐列表
        String DISCOVER_SUBSCRIBE_MUSIC = "/subscribe/getMusic";
        //获取订阅的话题列表
        String DISCOVER_SUBSCRIBE_TOPIC = "/subscribe/getSubscribeTopic";
        //获取订阅的标签列表
        String DISCOVER_SUBSCRIBE_TAG = "/subscribe/getSubscribeTag";
        //各种统计
        String DISCOVER__STATISTICS = "/access/save";
    }

    /**
     * All six search paths share the /esSearch/ prefix. TOPIC_SEARCH has the same value as
     * VideoSection.ES_SEARCH_TOPIC.
     */
    public interface Search {
        String SUGGEST_SEARCH = "/esSearch/suggest";
        String HOBBY_TAG_SEARCH = "/esSearch/tagSearch";
        String TOPIC_SEARCH = "/esSearch/topicSearch";
        String USER_SEARCH = "/esSearch/userSearch";
        String VIDEO_SEARCH = "/esSearch/videoSearch";
        String ALL_TYPE_SEARCH = "/esSearch/search";
    }


    /**
     * 登录注册Section
     */
    public interface UserSection {

        String LOGIN = "/user/login";
        //验证码
        String GET_VERIFIY_CODE = "/user/getVerifiyCode";
        //更新用户信息
        String UPDATE_USER_INFO = "/user/updateUserInfo";
        //查询用户信息
        String QUERY_USER_INFO = "/user/queryUserInfo";
        //校验昵称
        String CHECK_USER_INFO = "/user/checkUserInfo";

        String BOUND_NO_COMBINE = "/user/boundNoCombine";

        String THIRD_LOGIN = "/user/boundNoLogin";

        String GET_BOUND_NO_VERIFIY_CODE = "/user/getBoundNoVerifiyCode";

        String COMBINE_BOUND_NO = "/user/combineBoundNo";
        //地址头像
        String USER_ICON = "/avatar_";
        //原始头像
        String ORIGINAL_USER_ICON = "/original_avatar_";

        //视频中心
        String USER_VIDEO_CENTER = "/user/getVideoCenter";
        //获取视频点赞
        String USER_PRAISE_VIDEO = "/tbvideolike/video";
        //获取关注列表
        String USER_FOLLOW_LIST = "/tbattention/follow";
        //获取粉丝列表
        String USER_FANS_LIST = "/tbattention/fans";
        //黑名单列表
        String BLACK_LIST = "/blacklist/list";
        //取消拉黑
        String CANCLE_BLACK = "/blacklist/cancelBlack";
        //拉黑
        String GO_BLACK = "/blacklist/goBlack";

        /**
         * UPDATE_BANK_INFO and BANK_INFO form a write and read pair under /user/.
         */
        String UPDATE_BANK_INFO = "/user/updateBankInfo";

        String BANK_INFO = "/user/queryBankInfo";

        /**
         * Unlike the relative paths around them, these two are full absolute addresses, and
         * initEnv does not switch them.
         */
        String USER_AGREEMENT_HTML = "http://client-htmls.app.example/userProtocol.html";

        String USER_AGREEMENT_UPLOAD_HTML = "http://client-htmls.app.example/userUploadGuide.html";
    }

    public interface VisionSection {

        String CHECK_VISION_CODE = "/vision/getVisionCode";
    }

    /**
     * 视频Section
     */
    public interface VideoSection {
        //单个视频详情
        String SINGLE_VIDEO = "/video/videoDetail";
        //好友关注列表
        String FRIENDING_USER_VIDEO_LIST = "/tbattention/select";
        //同话题热门视频
        String HOT_TOPIC_VIDEO_LIST = "/topic/getHotVideo";
        //同话题最新视频
        String NEW_TOPIC_VIDEO_LIST = "/topic/getNewVideo";

        //==========================社区Section========================================

        String SUBSCRIBE_ONE_TYPE = "/subscribe/subscribeOneType";
        String ADD_COUNT_PLAY = "/video/addCountPlay";

        /**
         * 同话题标签下最新视频
         */
        String SAME_TAG_NEW_VIDEO_LIST = "/tag/getNewList";
        /**
         * 同话题标签下最热视频
         */
        String SAME_TAG_HOT_VIDEO_LIST = "/tag/getHotList";

        /**
         * 上传视频
         */
        String SAVE_VIDEO = "/video/save/";

        //==========================话题部分===================================================
        //热门话题列表
        String TOPIC_LIST = "/topic/list";
        //最新列表
        String GET_TOPIC_LIST_BY_TIME = " /topic/getTopicListByTime";
        //根据话题名查话题动态
        String GET_TOPIC_DETAIL_BY_NAME = "/topic/getTopicDetailByName";
        //素材音乐中tag下的视频
        String GET_MATERIAL_MUSIC_VIDEO = "/mattermusic/getMusicVideo";
        //素材音乐中tag下的最热视频
        String GET_MATERIAL_HOT_VIDEO = "/mattermusic/getHotVideo";
        //素材音乐中tag详情
        String MATERIAL_MUSIC_DETAIL = "/mattermusic/getMusicDetail";
        //视频评论
        String COMMENT_LIST = "/comment/list";
        //获取评论的回复
        String COMMENT_REPLY_LIST = "/comment/replayList";
        //评论
        String COMMENT_SAVE = "/comment/save";
        //删除评论
        String COMMENT_DELETE = "/comment/delete";
        String COMMENT_ZAN = "/comment/zan";
        String COMMENT_REPORTCOMMENT = "/comment/reportComment";
        //---------------社区Section----------------------
        //根据type取热点列表
        String LIST_VIDEO = "/video/list/";
        String GET_TAG_DETAIL = "tag/getTagDetail";
        //标签列表
        String LIST_HOBBY_TAG = "/tag/list";
        //获取喜欢标签列表
        String LIKE_LIST_HOBBY_TAG = "/tag/LikeList";
        String CHECK_HOBBY_TAG_EXIST = "/tag/checkExist";
        //取消订阅某一个分类
        String DELETE_SUBSCRIBE_ONE_TYPE = "/subscribe/deleteSubscribeOneType";
        /**
         * This is the same string as Search.TOPIC_SEARCH, but the two are separate constants, so
         * changing one leaves the other on the old value.
         */
        String ES_SEARCH_TOPIC = "/esSearch/topicSearch";
        String REPORT_REPORT = "/report/report";
        //----------------互动Section------------------------------
        //点赞
        String USER_LIKE_ZAN = "/tbvideolike/save";
        //取消点赞
        String USER_LIKE_CANCEL_ZAN = "/tbvideolike/delete";
        /**
         * These form a save and delete pair under /tbattention/, the same prefix as
         * USER_FOLLOW_LIST and USER_FANS_LIST.
         */
        String TB_ATTENTION_SAVE = "/tbattention/save";
        String TB_ATTENTION_DELETE = "/tbattention/delete";
        //转发视频
        String SHARE_VIDEO = "/video/forwardVideo";

    }

    /**
     * 授权Section
     */
    public interface AuthSection {
        /**
         * The first three auth paths end with a slash, while CALLBACK_AUTH does not.
         */
        String SIMPLE_AUTH = "/qiniuAuth/getSimpleAuth/";
        String DIY_AUTH = "/qiniuAuth/getDIYAuth/";
        String COVER_SECTION = "/qiniuAuth/getCoverAuth/";
        /**
         * Callback Authorization
         */
        String CALLBACK_AUTH = "/qiniuAuth/getbCallackAuth";
    }

}
