/*
 * Builds a PLRecordSetting for recording limits and output location. Each setter forwards to one
 * setting object created with the builder and returns the builder, and build returns that object
 * without copying.
 */
package com.melvoro.aibanclient.data.model.builder;

import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;

import java.io.File;

public class PLRecordSettingBuilder {
    private PLRecordSettingBuilder() {

    }

    private PLRecordSetting recordSetting;

    {
        recordSetting = new PLRecordSetting();
    }

    /**
     * 设置最大限制录制时长
     */
    public PLRecordSettingBuilder setMaxRecordDuration(long duration) {
        recordSetting.setMaxRecordDuration(duration);
        return this;
    }

    /**
     * 设置视频的缓存文件夹
     */
    public PLRecordSettingBuilder setVideoCacheDir(File file) {
        recordSetting.setVideoCacheDir(file);
        return this;
    }

    /**
     * 设置视频的缓存文件夹
     */
    public PLRecordSettingBuilder setVideoCacheDir(String dir) {
        // Wraps the string in a File without checking that the directory exists. Both overloads
        // end in the same setVideoCacheDir call.
        recordSetting.setVideoCacheDir(new File(dir));
        return this;
    }

    /**
     * 设置视频的缓存文件
     */
    public PLRecordSettingBuilder setVideoFilepath(String dir) {
        // Sets a file path, unlike the two cache directory setters above.
        recordSetting.setVideoFilepath(dir);
        return this;
    }

    /**
     * 设置显示模式，全屏，缩放等
     */
    public PLRecordSettingBuilder setDisplayMode(PLDisplayMode displayMode) {
        recordSetting.setDisplayMode(displayMode);
        return this;
    }

    /**
     * 构造一个实例
     */
    public static PLRecordSettingBuilder create() {
        return new PLRecordSettingBuilder();
    }

    /**
     * 返回需要的实例
     */
    public PLRecordSetting build() {
        return recordSetting;
    }

}
