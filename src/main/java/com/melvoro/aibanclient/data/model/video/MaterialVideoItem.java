package com.melvoro.aibanclient.data.model.video;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 合成视频时可选的一项素材: 本地视频(1), 本地图片(2), 精选视频素材(3)
 */
public interface MaterialVideoItem {

    /**
     * @return 1: 宽大于高, 2: 宽小于高, 0: 宽高相等
     */
    int getVideoDirectionType();

    /**
     * @return 1: 本地视频, 2: 本地图片, 3: 精选视频素材
     */
    int getMaterialType();

    /**
     * 本地文件路径
     */
    String getFilePath();

    String getCoverPath();

    long getContentDuration();

    void setContentDuration(long duration);

    /**
     * 下载进度 0 ~ 1, 1 为已在本地
     */
    float getDownLoadProgress();

    void setDownLoadProgress(float downLoadProgress);

    /**
     * 选中状态改变时刷新所在列表
     */
    void setBaseQuickAdapter(BaseQuickAdapter baseQuickAdapter);

    void setItemSelectedStatus(boolean selectedStatus);

    MaterialVideoItem cloneMaterialVideoItem();
}
