/*
 * Read-only data for one sound effect choice; every field has a getter and none a setter. The
 * effect type comes from a constant rather than from any stored field.
 */
package com.melvoro.aibanclient.data.model.bean;

import com.melvoro.aibanclient.base.constants.RemoteMaterialConstants;

/**
 * 选择的音效实体
 */
public class ChooseSoundInfoBean {

    private String uuid;
    private String name;
    private String path;
    private String picture;
    private long duration;
    private int classification;
    /**
     * An int flag, unlike the boolean isExpand.
     */
    private int isCollect;
    //本地: 是否展开
    private boolean isExpand;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPicture() {
        return picture;
    }

    public long getDuration() {
        return duration;
    }

    public int getClassification() {
        return classification;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 音效的素材类型
     */
    public int getEffectType() {
        // Ignores every field, so each instance reports the same music-effect material type.
        return RemoteMaterialConstants.TYPE_PROP_MUSIC_EFFECT;
    }
}
