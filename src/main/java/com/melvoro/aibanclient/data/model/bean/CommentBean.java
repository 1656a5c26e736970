/*
 * Represents one comment as an expandable top-level row, at level 0 and item type 0, whose
 * children are ReplyBean items. It travels between Android components as a Parcelable. Only the
 * twelve scalar fields go through the parcel; replayList does not, so an unparcelled comment has a
 * null reply list. replayList is this class's own field, and nothing here copies it into the base
 * class's expandable items.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentBean extends AbstractExpandableItem<ReplyBean> implements MultiItemEntity, Parcelable {


    public CommentBean() {
    }

    /**
     * Reads in writeToParcel's order. A field added to one method must be added at the same
     * position in the other, or later values are read from the wrong bytes.
     */
    protected CommentBean(Parcel in) {
        uuid = in.readString();
        nickname = in.readString();
        headPortrait = in.readString();
        content = in.readString();
        time = in.readLong();
        countLike = in.readInt();
        parentCommentUuid = in.readString();
        commenterUuid = in.readString();
        isLike = in.readInt();
        replayedNickname = in.readString();
        countReplay = in.readInt();
        replayCurrentPage = in.readInt();
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor; newArray returns an
     * array of nulls.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public String getParentCommentUuid() {
        return parentCommentUuid;
    }

    public void setParentCommentUuid(String parentCommentUuid) {
        this.parentCommentUuid = parentCommentUuid;
    }

    public String getCommenterUuid() {
        return commenterUuid;
    }

    public void setCommenterUuid(String commenterUuid) {
        this.commenterUuid = commenterUuid;
    }

    /**
     * Returns the field as it is, possibly null. setReplayList stores the caller's list without
     * copying it, so later changes to that list show up here.
     */
    public List<ReplyBean> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<ReplyBean> replayList) {
        this.replayList = replayList;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getReplayedNickname() {
        return replayedNickname;
    }

    public void setReplayedNickname(String replayedNickname) {
        this.replayedNickname = replayedNickname;
    }


    /**
     * Fixed at 0, which places every comment at the top of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    private String uuid;
    private String nickname;
    private String headPortrait;
    private String content;
    /**
     * time is a long and countLike an int, so the parcel uses writeLong and writeInt for them.
     * Changing a type on only one side misaligns everything after it.
     */
    private long time;
    private int countLike;
    private String parentCommentUuid;
    private String commenterUuid;
    private List<ReplyBean> replayList;
    /**
     * isLike is an int flag kept as received, not a boolean.
     */
    private int isLike;
    private String replayedNickname;
    private int countReplay;
    private int replayCurrentPage;


    /**
     * Always 0, so every CommentBean shares one view type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getCountReplay() {
        return countReplay;
    }

    public void setCountReplay(int countReplay) {
        this.countReplay = countReplay;
    }

    public int getReplayCurrentPage() {
        return replayCurrentPage;
    }

    public void setReplayCurrentPage(int replayCurrentPage) {
        this.replayCurrentPage = replayCurrentPage;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; Parcel writes null strings and reads them back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(nickname);
        dest.writeString(headPortrait);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(countLike);
        dest.writeString(parentCommentUuid);
        dest.writeString(commenterUuid);
        dest.writeInt(isLike);
        dest.writeString(replayedNickname);
        dest.writeInt(countReplay);
        dest.writeInt(replayCurrentPage);
    }
}
