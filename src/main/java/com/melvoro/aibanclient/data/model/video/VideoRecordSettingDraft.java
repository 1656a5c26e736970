/*
 * A plain bean for one recording draft, used as a cache and converted to and from the
 * VideoDraftDao database entity. transIntoDao copies a fixed set of fields into a new dao and
 * stores the section paths as a JSON string. recoverFromDao builds a fresh bean from a dao, and
 * fields it does not read keep their declared defaults. readPLVideoDraftInfo appends section file
 * paths read from a PLDraft to the same list that transIntoDao serializes.
 */
package com.melvoro.aibanclient.data.model.video;

import android.text.TextUtils;

import com.melvoro.aibanclient.data.source.db.object_box.VideoDraftDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.pili.droid.shortvideo.PLDraft;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//用于临时缓存和数据库存储的实体bean，对应VideoDraftDao
//使用QN PLDraft类读取必要的视频片段缓存路径信息
public class VideoRecordSettingDraft {
    //视频草稿的标识
    public String latestVideoTag;
    //本条视频设置缓存的保存时间
    public long videoSaveTime;

    //双屏模式
    public int doubleScreenModel;
    //合成视频的文件路径
    public String videoFilePath;
    //视频时长
    public long videoDuration;
    //最后播放时间
    public long lastVideoPlayTime;

    //双屏录制时，记录上次用户操作到哪一步
    public int doubleScreenUserOperation;

    public long videoSectionDuration;

    //背景音乐文件地址
    public String musicFilePath;
    //选择音乐的名字
    public String selectedBgMusicName = "";
    // 背景音乐开始播放时间（秒）
    public int selectedBgMusicStartTime = 0;

    //短视频片段文件路径列表
    public List<String> sectionsFilePathList = new ArrayList<>();

    // 当前短视频是否已达到最大可录制时间而不能继续录制
    public boolean hasReachMaxRecordTime = false;;

    // 选择声音效果是否开启
    public boolean isVoiceEnabled = false;
    // 选择闪光是否开启
    public boolean isFlashEnabled = false;

    // 道具贴图文件uuid list, 用于草稿箱
    public String propToolsMaterialInfoList;
    // 道具uuid 用于草稿箱
    public String currentPropToolMaterialInfo;
    // 音乐uuid 用于草稿箱
    public String currentMusicMaterialInfo;
    // 当前视频路径
    public String currentRecordVideoPath;

    /**
     * Prints only the tag, screen mode, file path, durations and user step, not the section list
     * or music fields.
     */
    @Override
    public String toString() {
        return "VideoRecordSettingDraft{" +
                "latestVideoTag='" + latestVideoTag + '\'' +
                ", doubleScreenModel=" + doubleScreenModel +
                ", videoFilePath='" + videoFilePath + '\'' +
                ", videoDuration=" + videoDuration +
                ", lastVideoPlayTime=" + lastVideoPlayTime +
                ", doubleScreenUserOperation=" + doubleScreenUserOperation +
                '}';
    }

    /**
     * Serializes the section paths as a JSON array of strings, e.g. two paths become
     * ["a.mp4","b.mp4"] and an empty list becomes [].
     */
    private String getVideoFilePathJsonString(){
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        return gson.toJson(sectionsFilePathList, type);
    }

    /**
     * Copies tag, save time, screen mode, file path, durations, user step, section duration, music
     * path and the max-time flag into a new dao; the music name, start time, toggles, material
     * strings and record path are not copied here.
     */
    public VideoDraftDao transIntoDao() {
        VideoDraftDao videoDraftDao = new VideoDraftDao();
        videoDraftDao.latestVideoTag = latestVideoTag;
        videoDraftDao.videoSaveTime = videoSaveTime;
        videoDraftDao.doubleScreenModel = doubleScreenModel;
        videoDraftDao.videoFilePath = videoFilePath;
        videoDraftDao.videoDuration = videoDuration;
        videoDraftDao.lastVideoPlayTime = lastVideoPlayTime;
        videoDraftDao.doubleScreenUserOperation = doubleScreenUserOperation;
        videoDraftDao.videoSectionDuration = videoSectionDuration;
        videoDraftDao.musicFilePath = musicFilePath;
        videoDraftDao.hasReachMaxRecordTime = hasReachMaxRecordTime;
        //存好json数据
        videoDraftDao.sectionsFilePathList = getVideoFilePathJsonString();
        videoDraftDao.sectionsFilePathList = getVideoFilePathJsonString();
        return videoDraftDao;
    }

    /**
     * Starts from a new bean, so the section list begins empty before the dao's paths are added,
     * and unread fields such as hasReachMaxRecordTime stay false and selectedBgMusicName stays
     * empty.
     */
    public static VideoRecordSettingDraft recoverFromDao(VideoDraftDao videoDraftDao) {
        VideoRecordSettingDraft videoRecordSettingDraft = new VideoRecordSettingDraft();
        videoRecordSettingDraft.latestVideoTag = videoDraftDao.latestVideoTag;
        videoRecordSettingDraft.videoSaveTime = videoDraftDao.videoSaveTime;
        videoRecordSettingDraft.doubleScreenModel = videoDraftDao.doubleScreenModel;
        videoRecordSettingDraft.videoFilePath = videoDraftDao.videoFilePath;
        videoRecordSettingDraft.videoDuration = videoDraftDao.videoDuration;
        videoRecordSettingDraft.lastVideoPlayTime = videoDraftDao.lastVideoPlayTime;
        videoRecordSettingDraft.doubleScreenUserOperation = videoDraftDao.doubleScreenUserOperation;
        videoRecordSettingDraft.sectionsFilePathList.addAll(videoDraftDao.getSectionsFilePathList());
        videoRecordSettingDraft.videoSectionDuration = videoDraftDao.videoSectionDuration;
        videoRecordSettingDraft.musicFilePath = videoDraftDao.musicFilePath;
        return videoRecordSettingDraft;
    }

    // 使用QN PLDraft类读取必要的视频片段缓存路径信息
    public void readPLVideoDraftInfo(PLDraft videoDraft){
        int sectionNumbers = videoDraft.getSectionCount();
        String sectionFilePath;
        for (int i=0; i<sectionNumbers; i++) {
            sectionFilePath = videoDraft.getSectionFilePath(i);
            if (!TextUtils.isEmpty(sectionFilePath)) {
                sectionsFilePathList.add(sectionFilePath);
            }
        }
    }
}
