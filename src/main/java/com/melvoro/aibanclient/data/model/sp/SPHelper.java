/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, storing login state,
 * tokens, push data, drafts and settings under keys from SPKeyConstants. Objects are stored as
 * Gson JSON strings and parsed back on read, and an empty or missing value maps to null. Every
 * write goes through apply, so it returns before reaching disk while later reads in the same
 * process already see the new value. The application context must be set before the first access,
 * because each access looks the preferences up through it.
 */
package com.melvoro.aibanclient.data.model.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.constants.SPKeyConstants;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.video.VideoRecordSettingDraft;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地存储(SharedPreferences): 登录token, 用户信息, 推送, 融云token, 草稿与设置等; 键名见 SPKeyConstants
 */
public class SPHelper {

    /**
     * Changing this name moves everything to a new, empty file.
     */
    private static final String SP_NAME = "melvoro_client_sp";

    private static final SPHelper INSTANCE = new SPHelper();

    private final Gson mGson = new Gson();

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so code outside this package can get an instance only through getInstance.
     */
    SPHelper() {
    }

    private SharedPreferences getSp() {
        // Looked up on every call rather than cached, so INSTANCE can be created at class load
        // before the context exists, as long as the context is set before use.
        return MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // Apply updates memory at once and writes to disk asynchronously.
        getSp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public void clearInfoByKey(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 登录token, 未登录时为空字符串
     */
    public void saveAccountToken(String token) {
        putString(SPKeyConstants.ACCOUNT_TOKEN, token);
    }

    public String getAccountToken() {
        String token = getString(SPKeyConstants.ACCOUNT_TOKEN, "");
        // The result is never null.
        return token == null ? "" : token;
    }

    public void saveUserInfo(LoginUserBean.UserBean userBean) {
        putString(SPKeyConstants.USER_INFO, mGson.toJson(userBean));
    }

    /**
     * @return 当前登录的用户, 未登录时为null
     */
    public LoginUserBean.UserBean getUserInfo() {
        String userInfo = getString(SPKeyConstants.USER_INFO, "");
        // An empty value means logged out or cleared; corrupted JSON would make fromJson throw,
        // and nothing here catches it.
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return mGson.fromJson(userInfo, LoginUserBean.UserBean.class);
    }

    /**
     * 退出登录: 清除token, 用户信息与第三方登录记录
     */
    public void clearUserInfo() {
        // A single editor performs all four removals, so they are applied together; the IM token,
        // push data and drafts are kept.
        getSp().edit()
                .remove(SPKeyConstants.ACCOUNT_TOKEN)
                .remove(SPKeyConstants.USER_INFO)
                .remove(SPKeyConstants.IS_THIRD_LOGIN)
                .remove(SPKeyConstants.THIRD_LOGIN_AUTH_PLATFORM)
                .apply();
    }

    /**
     * @return uuid 是否为当前登录用户
     */
    public boolean isLoginUser(String uuid) {
        LoginUserBean.UserBean userBean = getUserInfo();
        // A null or empty uuid gives false, and so does a missing stored user.
        return userBean != null && !TextUtils.isEmpty(uuid) && uuid.equals(userBean.getUuid());
    }

    public void saveThirdLogin(boolean isThirdLogin) {
        getSp().edit().putBoolean(SPKeyConstants.IS_THIRD_LOGIN, isThirdLogin).apply();
    }

    public boolean isThirdLogin() {
        return getSp().getBoolean(SPKeyConstants.IS_THIRD_LOGIN, false);
    }

    /**
     * @param platform 1:微信 2:QQ 3:新浪
     */
    public void setThirdLoginPlatform(int platform) {
        getSp().edit().putInt(SPKeyConstants.THIRD_LOGIN_AUTH_PLATFORM, platform).apply();
    }

    public int getThirdLoginPlatform() {
        // Returns 0 when no platform was ever saved.
        return getSp().getInt(SPKeyConstants.THIRD_LOGIN_AUTH_PLATFORM, 0);
    }

    public void setLastAppVersionCode(int versionCode) {
        getSp().edit().putInt(SPKeyConstants.LAST_APP_VERSION_CODE, versionCode).apply();
    }

    public int getLastAppVersionCode() {
        // Returns 0 when no version code was ever saved.
        return getSp().getInt(SPKeyConstants.LAST_APP_VERSION_CODE, 0);
    }

    public void saveRongYunImToken(String token) {
        putString(SPKeyConstants.RONG_YUN_IM_TOKEN, token);
    }

    public String getRongYunImToken() {
        // Returns an empty string when no token is stored.
        return getString(SPKeyConstants.RONG_YUN_IM_TOKEN, "");
    }

    public void deleteRongYunImToken() {
        clearInfoByKey(SPKeyConstants.RONG_YUN_IM_TOKEN);
    }

    /**
     * 保存点击推送打开应用时的推送内容(json), 空字符串表示已处理
     */
    public void savePushData(String pushData) {
        // getPushData maps the empty string back to null.
        putString(SPKeyConstants.PUSH_DATA, pushData);
    }

    public PushDataMessageBean getPushData() {
        String pushData = getString(SPKeyConstants.PUSH_DATA, "");
        if (TextUtils.isEmpty(pushData)) {
            return null;
        }
        return mGson.fromJson(pushData, PushDataMessageBean.class);
    }

    /**
     * 最近一次录制的视频草稿
     */
    public void setLatestVideoDraftTag(VideoRecordSettingDraft videoDraft) {
        putString(SPKeyConstants.LATEST_VIDEO_DRAFT_TAG, mGson.toJson(videoDraft));
    }

    public VideoRecordSettingDraft getLatestVideoDraftTag() {
        String videoDraft = getString(SPKeyConstants.LATEST_VIDEO_DRAFT_TAG, "");
        if (TextUtils.isEmpty(videoDraft)) {
            return null;
        }
        return mGson.fromJson(videoDraft, VideoRecordSettingDraft.class);
    }

    public void deleLatestVideoDraft() {
        clearInfoByKey(SPKeyConstants.LATEST_VIDEO_DRAFT_TAG);
    }

    /**
     * 正在编辑的视频草稿(json)
     */
    public void setVideoEditDraft(String videoEditDraft) {
        putString(SPKeyConstants.VIDEO_DRAFT, videoEditDraft);
    }

    public String getVideoEditDraft() {
        // Raw JSON, or an empty string when no draft exists.
        return getString(SPKeyConstants.VIDEO_DRAFT, "");
    }

    public void setUserBeautifulSetting(String beautifulSetting) {
        putString(SPKeyConstants.USER_BEAUTIFUL_SETTINGS, beautifulSetting);
    }

    public String getUserBeautifulSetting() {
        return getString(SPKeyConstants.USER_BEAUTIFUL_SETTINGS, "");
    }

    /**
     * 七牛上传区域(省份简称)
     */
    public void setQiNiuAreaName(String areaName) {
        putString(SPKeyConstants.QINIU_AREA_SP_KEY, areaName);
    }

    public String getQiNiuAreaName() {
        return getString(SPKeyConstants.QINIU_AREA_SP_KEY, "");
    }

    public void setEnterRecordVideoYet(boolean enterYet) {
        getSp().edit().putBoolean(SPKeyConstants.ENTER_RECORD_VIDEO_YET, enterYet).apply();
    }

    public boolean hasEnterRecordVideoYet() {
        return getSp().getBoolean(SPKeyConstants.ENTER_RECORD_VIDEO_YET, false);
    }

    /**
     * 发布视频时上报的素材列表, 未保存时为null
     */
    public List<RequestSaveVideoInfo.MaterialInfo> getVideoMaterialInfoList() {
        String materialInfo = getString(SPKeyConstants.USER_UPDATE_MATERIAL_INFO, "");
        if (TextUtils.isEmpty(materialInfo)) {
            return null;
        }
        // The TypeToken keeps the generic element type so Gson builds MaterialInfo objects instead
        // of maps; each call returns a newly parsed list.
        return mGson.fromJson(materialInfo, new TypeToken<ArrayList<RequestSaveVideoInfo.MaterialInfo>>() {
        }.getType());
    }

    public void saveVideoMaterialInfoList(List<RequestSaveVideoInfo.MaterialInfo> materialInfoList) {
        putString(SPKeyConstants.USER_UPDATE_MATERIAL_INFO, mGson.toJson(materialInfoList));
    }

    /**
     * 添加一个素材, 已有相同uuid的素材时不重复添加
     */
    public void addVideoMaterialInfo(RequestSaveVideoInfo.MaterialInfo materialInfo) {
        // Works on a freshly parsed copy, so the change only takes effect after the save at the
        // end.
        List<RequestSaveVideoInfo.MaterialInfo> materialInfoList = getVideoMaterialInfoList();
        if (materialInfoList == null) {
            materialInfoList = new ArrayList<>();
        }
        // Duplicates are detected through MaterialInfo.equals, compared against freshly parsed
        // items.
        if (!materialInfoList.contains(materialInfo)) {
            materialInfoList.add(materialInfo);
        }
        // Saved even when nothing was added, rewriting the same JSON.
        saveVideoMaterialInfoList(materialInfoList);
    }

    /**
     * 移除指定类型的素材
     */
    public void clearVideoMaterialInfoByEffectType(int effectType) {
        List<RequestSaveVideoInfo.MaterialInfo> materialInfoList = getVideoMaterialInfoList();
        if (materialInfoList == null) {
            return;
        }
        // Iterator.remove allows deleting during the walk without ConcurrentModificationException;
        // for example, types [1,2,1] with effectType 1 leave [2].
        Iterator<RequestSaveVideoInfo.MaterialInfo> iterator = materialInfoList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().type == effectType) {
                iterator.remove();
            }
        }
        // An emptied list is stored as "[]" rather than removed, so the getter then returns an
        // empty list instead of null.
        saveVideoMaterialInfoList(materialInfoList);
    }

    public void clearVideoMaterialInfoListInfo() {
        // Removing the key makes getVideoMaterialInfoList return null again.
        clearInfoByKey(SPKeyConstants.USER_UPDATE_MATERIAL_INFO);
    }
}
