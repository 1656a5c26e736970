/*
 * Holds the mutable state of one short-video recording session: recording flag, total time, usable
 * piece count, countdown, filter position, background music choice, speed, voice and flash toggles
 * and the output path. Filter methods move one shared index over a PLBuiltinFilter array supplied
 * by the caller, and -1 means no filter. Prop and music material infos are kept for drafts and
 * turned into Gson JSON strings so they can be stored and later restored by the matching recover
 * methods. A prop info must be set as current before increasePropToolMaterialList, since that call
 * pushes whatever is current.
 */
package com.melvoro.aibanclient.data.model.video;

import android.text.TextUtils;

import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.base.constants.RecordSettingConstants;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.lang.reflect.Type;
import java.util.Stack;

public class ShortVideoRecordStatus {
    public static final String TAG_RECORD_DELAY_NONE = "TAG_RECORD_DELAY_NONE";
    public static final int TIME_RECORD_DELAY_NONE = 0;
    public static final String TAG_RECORD_DELAY_3S = "TAG_RECORD_DELAY_3S";
    public static final int TIME_RECORD_DELAY_3S = 3;
    public static final String TAG_RECORD_DELAY_10S = "TAG_RECORD_DELAY_10S";
    public static final int TIME_RECORD_DELAY_10S = 10;

    public static final String TAG_VOICE_ENABLE = "TAG_VOICE_ENABLE";
    public static final String TAG_VOICE_UNABLE = "TAG_VOICE_UNABLE";
    public static final String TAG_FLASH_ENABLE = "TAG_FLASH_ENABLE";
    public static final String TAG_FLASH_UNABLE = "TAG_FLASH_UNABLE";

    // 记录正在处于录制
    private boolean isShortVideoRecording = false;
    // 短视频总时长
    private long totalRecordTime = 0L;
    //短视频录制的可用片段，片段集
    private int usablePiecesCount = 0;
    // 录制倒计时时长
    private int recordDelayTimeSecond = 0;

    // 滤镜下标
    private static final int NONE_BUILT_FILTER_INDEX = -1;
    /**
     * Single position shared by the next, last and set-by-name filter methods; it always holds -1
     * or an index last used to read the array.
     */
    private int currentBuiltinFilterIndex = NONE_BUILT_FILTER_INDEX;
    // 选择音乐的文件路径
    private String selectedBgMusicPath = "";
    //选择音乐的名字
    private String selectedBgMusicName = "";
    // 背景音乐开始播放时间（秒）
    private int selectedBgMusicStartTime = 0;
    // 录制速度
    private double selectedSpeed = RecordSettingConstants.RECORD_SPEED_ARRAY[2];
    // 道具贴图文件uuid list, 用于草稿箱
    private Stack<RequestSaveVideoInfo.MaterialInfo> propToolsMaterialInfoList = new Stack<>();
    // 道具uuid 用于草稿箱
    private RequestSaveVideoInfo.MaterialInfo currentPropToolMaterialInfo = null;
    // 音乐uuid 用于草稿箱
    private RequestSaveVideoInfo.MaterialInfo currentMusicMaterialInfo = null;

    // 选择声音效果是否开启
    private boolean isVoiceEnabled = true;
    // 选择闪光是否开启
    private boolean isFlashEnabled = false;

    //当前视频路径
    private String currentRecordVideoPath = RecordVideoConfig.getNewRecordVideoConcatPath();

    public boolean isShortVideoRecording() {
        return isShortVideoRecording;
    }

    public void setShortVideoRecording(boolean shortVideoRecording) {
        isShortVideoRecording = shortVideoRecording;
    }

    public long getTotalRecordTime() {
        return totalRecordTime;
    }

    public String getTotalRecordTimeStr() {
        return TimeUtil.timeStrToSecond(totalRecordTime);
    }

    public void setTotalRecordTime(long totalRecordTime) {
        this.totalRecordTime = totalRecordTime;
    }

    public int getUsablePiecesCount() {
        return usablePiecesCount;
    }

    public void setUsablePiecesCount(int usablePiecesCount) {
        this.usablePiecesCount = usablePiecesCount;
    }

    /**
     * Steps forward and clamps at the end instead of wrapping, so from -1 the first call gives
     * index 0; with 5 filters at index 4 the index stays 4 and the last filter is returned again.
     */
    public PLBuiltinFilter getNextBuiltinFilter(PLBuiltinFilter[] builtinFilters) {
        currentBuiltinFilterIndex++;
        currentBuiltinFilterIndex = (currentBuiltinFilterIndex >= builtinFilters.length) ? (builtinFilters.length-1) : currentBuiltinFilterIndex;
        return builtinFilters[currentBuiltinFilterIndex];
    }

    // 若没有被前索引，则会置为-1，并返回 null
    public PLBuiltinFilter getLastBuiltinFilter(PLBuiltinFilter[] builtinFilters) {
        currentBuiltinFilterIndex--;
        if (currentBuiltinFilterIndex<0) {
            currentBuiltinFilterIndex = NONE_BUILT_FILTER_INDEX;
            return null;
        } else {
            return builtinFilters[currentBuiltinFilterIndex];
        }
    }

    // 默认 -1，即 null
    public void setLastBuiltinFilterIndex(PLBuiltinFilter[] builtinFilters, String filterName) {
        // Takes the first filter whose name equals filterName; a null or empty array, or no match,
        // leaves the index at -1 so the next forward step starts from the first filter.
        if (builtinFilters != null && builtinFilters.length>0) {
            for (int i = 0; i < builtinFilters.length; i++) {
                if (builtinFilters[i].getName().equals(filterName)) {
                    currentBuiltinFilterIndex = i;
                    return;
                }
            }
        }
        // 没有找到同名滤镜，置为 -1
        currentBuiltinFilterIndex = NONE_BUILT_FILTER_INDEX;
    }

    /**
     * True only for a count above zero, so a negative count is treated as no pieces.
     */
    public boolean anyUsableVideoPieceExist() {
        return usablePiecesCount>0;
    }

    public int getRecordDelayTimeSecond() {
        return recordDelayTimeSecond;
    }

    public void setRecordDelayTimeSecond(int recordDelayTimeSecond) {
        this.recordDelayTimeSecond = recordDelayTimeSecond;
    }

    public String getSelectedBgMusicPath() {
        return selectedBgMusicPath;
    }

    /**
     * Gives an empty string rather than passing an empty or null path to FileUtil.
     */
    public String getMusicFileName() {
        if (TextUtils.isEmpty(selectedBgMusicPath)) {
            return "";
        }
        return FileUtil.getSimpleFileName(selectedBgMusicPath);
    }

    /**
     * Falls back to the name taken from the music file path when no display name was stored, so a
     * path alone still yields a name.
     */
    public String getSelectedBgMusicName() {
        if (TextUtils.isEmpty(selectedBgMusicName)) {
            return getMusicFileName();
        } else {
            return selectedBgMusicName;
        }
    }

    public void setSelectedBgMusicName(String selectedBgMusicName) {
        // An empty name is ignored, so a name set earlier stays in place; it cannot be cleared
        // through this setter.
        if (TextUtils.isEmpty(selectedBgMusicName)) {
            return;
        }
        this.selectedBgMusicName = selectedBgMusicName;
    }

    public void setSelectedBgMusicPath(String selectedBgMusicPath) {
        this.selectedBgMusicPath = selectedBgMusicPath;
    }

    /**
     * Only the path decides whether music is selected; a name without a path still counts as none.
     */
    public boolean haveSelectedBgMusic() {
        return !TextUtils.isEmpty(selectedBgMusicPath);
    }

    public double getSelectedSpeed() {
        return selectedSpeed;
    }

    public void setSelectedSpeed(double selectedSpeed) {
        this.selectedSpeed = selectedSpeed;
    }

    /**
     * Pushes the current prop info as it is now, null included, so set the current info first.
     */
    public void increasePropToolMaterialList() {
        propToolsMaterialInfoList.push(currentPropToolMaterialInfo);
    }

    public void decreasePropToolMaterialList() {
        // Must follow an earlier push: Stack.pop throws EmptyStackException on an empty stack.
        propToolsMaterialInfoList.pop();
    }

    public RequestSaveVideoInfo.MaterialInfo getCurrentPropToolMaterialInfo() {
        return currentPropToolMaterialInfo;
    }

    public void setCurrentPropToolMaterialInfo(RequestSaveVideoInfo.MaterialInfo info) {
        currentPropToolMaterialInfo = info;
    }

    public Stack<RequestSaveVideoInfo.MaterialInfo> getPropToolsMaterialInfoList() {
        // Returns the live stack, so changes by the caller change this status.
        return propToolsMaterialInfoList;
    }

    public String getPropToolsMaterialInfoListInfo() {
        Gson gson = new Gson();
        // Gson writes the stack as a JSON array in push order, which
        // recoverPropToolsMaterialInfoListInfo reads back.
        return gson.toJson(propToolsMaterialInfoList);
    }

    public void recoverPropToolsMaterialInfoListInfo(String jsonInfo) {
        if (!TextUtils.isEmpty(jsonInfo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Stack<RequestSaveVideoInfo.MaterialInfo>>(){}.getType();
            // Replaces the whole stack with the parsed one; an empty or null string leaves the
            // current stack unchanged.
            propToolsMaterialInfoList = gson.fromJson(jsonInfo, type);
        }
    }

    public String getCurrentPropToolMaterialInfoStr() {
        Gson gson = new Gson();
        // A null current prop is written by Gson as the text null, which parses back to null on
        // recovery.
        return gson.toJson(currentPropToolMaterialInfo);
    }

    public String getCurrentMusicMaterialInfoStr() {
        Gson gson = new Gson();
        return gson.toJson(currentMusicMaterialInfo);
    }

    public void recoverCurrentPropToolMaterialInfo(String jsonInfo) {
        if (!TextUtils.isEmpty(jsonInfo)) {
            Gson gson = new Gson();
            // Overwrites the current prop only when text is given; empty input keeps the existing
            // value.
            currentPropToolMaterialInfo = gson.fromJson(jsonInfo,
                    RequestSaveVideoInfo.MaterialInfo.class);
        }
    }

    public void recoverCurrentMusicMaterialInfo(String jsonInfo) {
        if (!TextUtils.isEmpty(jsonInfo)) {
            Gson gson = new Gson();
            currentMusicMaterialInfo = gson.fromJson(jsonInfo,
                    RequestSaveVideoInfo.MaterialInfo.class);
        }
    }

    public void setMusicMaterialInfo(BaseVoiceItemBean musicInfo) {
        // Without a uuid the call does nothing and any earlier music info stays, so clearing music
        // here does not clear its material info.
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.uuid)) {
            currentMusicMaterialInfo = new RequestSaveVideoInfo.MaterialInfo(musicInfo.getClassification(),
                    musicInfo.uuid,
                    musicInfo.getEffectType());
        }
    }

    public RequestSaveVideoInfo.MaterialInfo getMusicMaterialInfo() {
        return currentMusicMaterialInfo;
    }

    public int getSelectedBgMusicStartTime() {
        return selectedBgMusicStartTime;
    }

    public void setSelectedBgMusicStartTime(int selectedBgMusicStartTime) {
        this.selectedBgMusicStartTime = selectedBgMusicStartTime;
    }

    public String getCurrentRecordVideoPath() {
        return currentRecordVideoPath;
    }

    public void setCurrentRecordVideoPath(String currentRecordVideoPath) {
        this.currentRecordVideoPath = currentRecordVideoPath;
    }

    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        isVoiceEnabled = voiceEnabled;
    }

    public boolean isFlashEnabled() {
        return isFlashEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        isFlashEnabled = flashEnabled;
    }
}
