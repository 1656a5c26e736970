/*
 * Holds one stored effect package record for ObjectBox. Its public fields map one to one onto
 * database columns, and PropToolDao_ and PropToolDaoCursor read and write them directly by name.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 特效资源
 * */
@Entity
public class PropToolDao {
    /**
     * Zero marks an object not yet stored; a put through PropToolDaoCursor writes the assigned id
     * back here.
     */
    @Id
    public long id;

    // 特效包UUID
    public String effectRemoteUuid;

    /**
     * Prints every persisted field, including the id, so the output shows which row the values
     * belong to.
     */
    @Override
    public String toString() {
        return "PropToolDao{" +
                "id=" + id +
                ", effectRemoteUuid='" + effectRemoteUuid + '\'' +
                ", effectType=" + effectType +
                ", effectBundleName='" + effectBundleName + '\'' +
                ", effectBudleAbsoluteFilePath='" + effectBudleAbsoluteFilePath + '\'' +
                ", effectCoverPath='" + effectCoverPath + '\'' +
                ", publisherSystemId='" + publisherSystemId + '\'' +
                ", publisherNickname='" + publisherNickname + '\'' +
                ", publishTime=" + publishTime +
                ", classification=" + classification +
                '}';
    }
    // 特效类型
    public int effectType;

    // 特效包名称
    public String effectBundleName;

    // 特效包本地文件路径
    public String effectBudleAbsoluteFilePath;

    // 特效包封面本地路径
    public String effectCoverPath;

    // 特效包发布者id
    public String publisherSystemId;

    // 特效包发布者昵称
    public String publisherNickname;

    // 特效包发布时间
    public long publishTime;

    // 特效分类
    public int classification;
}
