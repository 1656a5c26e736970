/*
 * Key strings for values the app persists: user and login data, drafts, message counters, search
 * history and upload settings. The class holds only constants, so a key's meaning rests on the
 * code that reads and writes it.
 */
package com.melvoro.aibanclient.base.constants;

public class SPKeyConstants {
    public static final String USER_INFO = "user_info";
    public static final String ACCOUNT_TOKEN = "account_token";
    public static final String DEVICE_CODE = "device_code";
    public static final String IS_THIRD_LOGIN = "is_third_login";
    public static final String THIRD_LOGIN_AUTH_PLATFORM = "third_login_auth_platform";
    public static final String PUSH_DATA = "push_data";
    /**
     * Some values match their constant name in upper case while most are lower snake case. If a
     * value string is changed, anything already saved under the old string is no longer found.
     */
    public static final String ENTER_RECORD_VIDEO_YET = "ENTER_RECORD_VIDEO_YET";
    public static final String LATEST_VIDEO_DRAFT_TAG = "LATEST_VIDEO_DRAFT_TAG";
    public static final String USER_BEAUTIFUL_SETTINGS = "USER_BEAUTIFUL_SETTINGS";
    public static final String USER_LV_JING_SETTINGS = "USER_LV_JING_SETTINGS";

    // 热门标签和标签话题
    public static final String SPECIAL_TARGET_INFO_HOBBY_TAG = "special_target_info_hobby_tag";
    public static final String SPECIAL_TARGET_INFO_TOPIC = "special_target_info_topic";

    /**
     * Comment, friending and praise counts each have their own key, so they are stored and cleared
     * independently.
     */
    public static final String USER_MESSAGE_COMMENT_COUNT = "user_message_comment_count";
    public static final String USER_MESSAGE_FRIENDING_COUNT = "user_message_friending_count";
    public static final String USER_MESSAGE_PRAISE_COUNT = "user_message_praise_count";
    // 视频草稿
    public static final String VIDEO_DRAFT = "video_draft";
    public static final String USER_UPDATE_MATERIAL_INFO = "user_update_material_info";
    // 总搜索页面的历史记录
    public static final String DISCOVER_SEARCH_HISTORY = "discover_search_history";

    /**
     * The value is camel case and differs from the constant name, so search by the value string as
     * well when tracing its use.
     */
    public static final String LAST_APP_VERSION_CODE = "LastAppVersionCode";

    /**
     * The token and the UUID for this IM service are kept under separate keys, and the UUID key's
     * value is upper case, unlike the token's.
     */
    public static final String RONG_YUN_IM_TOKEN = "rong_yun_im_token";

    public static final String RONG_YUN_IM_UUID = "RONG_YUN_IM_UUID";

    // 官方客服私信数量
    public static final String MELVORO_OFFICIAL_MANAGER_MESSAGE_COUNT = "melvoro_official_manager_message_count";
    // 官方通告私信数量
    public static final String OFFICIAL_NOTICE_MANAGER_MESSAGE_COUNT = "official_notice_manager_message_count";
    // 七牛云服务上传的地址
    public static final String QINIU_AREA_SP_KEY = "QINIU_AREA_SP_KEY";

}
