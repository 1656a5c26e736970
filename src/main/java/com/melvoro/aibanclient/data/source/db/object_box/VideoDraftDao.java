/*
 * Holds one saved video draft for ObjectBox. VideoDraftDaoCursor writes its public fields, and the
 * list of section file paths is kept as a single JSON string column.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * 草稿
 * */
@Entity
public class VideoDraftDao {
    @Id
    public long id;
    public long videoSaveTime;

    public String latestVideoTag;

    /**
     * 视频模式
     * */
    public int doubleScreenModel;

    // 视频文件路径
    public String videoFilePath;

    // 视频时长
    public long videoDuration;
    public long videoSectionDuration;
    // 上次播放时间
    public long lastVideoPlayTime;

    // 对战时的用户选择方式
    public int doubleScreenUserOperation;

    // 片段视频文件路径列表，JSON 字符串
    public String sectionsFilePathList = "";

    // 草稿时背景音乐路径
    public String musicFilePath;

    // 达到最大录制时长
    public boolean hasReachMaxRecordTime = false;

    /**
     * Parses sectionsFilePathList with Gson into a new list on each call; the stored text
     * ["a.mp4","b.mp4"] yields two entries, and changing that list leaves the field untouched.
     */
    public List<String> getSectionsFilePathList() {
        return new Gson().fromJson(sectionsFilePathList, new TypeToken<List<String>>(){}.getType());
    }
}
