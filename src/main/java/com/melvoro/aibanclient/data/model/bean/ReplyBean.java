/*
 * Represents one reply in an expandable comment list. It reports level 1 and item type 1, and
 * through its expandable base it can hold MoreReplyBean children. Two replies are equal when their
 * uuids are equal, with two null uuids counting as equal, and hashCode follows the same uuid. List
 * lookups and removals therefore match by id, not by object identity.
 */
package com.melvoro.aibanclient.data.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 评论下的一条回复, 在列表中位于评论之下(第1级), 可展开"更多回复"项
 */
public class ReplyBean extends AbstractExpandableItem<MoreReplyBean> implements MultiItemEntity {

    //回复uuid
    private String uuid;
    //回复者昵称
    private String nickname;
    //回复内容
    private String content;
    //回复者uuid
    private String commenterUuid;
    //所属评论uuid
    private String parentCommentUuid;
    //被回复者昵称
    private String replayedNickname;
    //被回复者uuid
    private String replayedUuid;
    //本次打开评论列表时自己发出的回复
    private boolean thisReply;

    /**
     * Fields start null or false; only uuid, commenterUuid, parentCommentUuid and thisReply can be
     * set through this class.
     */
    public ReplyBean() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCommenterUuid() {
        return commenterUuid;
    }

    public void setCommenterUuid(String commenterUuid) {
        this.commenterUuid = commenterUuid;
    }

    public String getParentCommentUuid() {
        return parentCommentUuid;
    }

    public void setParentCommentUuid(String parentCommentUuid) {
        this.parentCommentUuid = parentCommentUuid;
    }

    public String getReplayedNickname() {
        return replayedNickname;
    }

    public String getReplayedUuid() {
        return replayedUuid;
    }

    public boolean isThisReply() {
        return thisReply;
    }

    /**
     * The only flag set locally; it takes no part in equals or hashCode.
     */
    public void setThisReply(boolean thisReply) {
        this.thisReply = thisReply;
    }

    @Override
    public int getLevel() {
        // Level 1 places the reply one step below level-0 entries in the expandable tree.
        return 1;
    }

    @Override
    public int getItemType() {
        // Item type 1 picks the reply row layout; it has to differ from the type reported by other
        // row kinds sharing the adapter.
        return 1;
    }

    /**
     * 同一条回复以uuid判断
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and accepts subclasses, so equals(null) is false.
        if (!(obj instanceof ReplyBean)) {
            return false;
        }
        String otherUuid = ((ReplyBean) obj).uuid;
        // Null-safe comparison: two replies with null uuids are equal; a null and a non-null uuid
        // are not.
        return uuid == null ? otherUuid == null : uuid.equals(otherUuid);
    }

    @Override
    public int hashCode() {
        // Matches equals so equal replies hash alike. Changing uuid through setUuid while the bean
        // sits in a hash set would leave it in the wrong bucket.
        return uuid == null ? 0 : uuid.hashCode();
    }
}
