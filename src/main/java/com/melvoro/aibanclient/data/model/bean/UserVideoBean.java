/*
 * Holds one video entry and its author's profile, counters and flags as sent by the server, and
 * passes them between Android components through a Parcel. Counter getters format the int counts
 * with StringUtils.recognizeCountNumber for display, and the like and follow flags are ints behind
 * boolean accessors. Author fields are copied in from, or out to, LoginUserBean.UserBean and
 * AuthorUserBean. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. isVideoUrlInvalid measures how old videoPath is from lastUpdateTime against
 * durationInSeconds.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.data.source.remote.http.request.RequestLocation;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.push.QiNiuUtils;

import java.util.ArrayList;
import java.util.List;

public class UserVideoBean  implements Parcelable {
    // 0：未关注；1：已关注；2：互相关注
    public static final int FLAG_FRIENDING_YET_NOT = 0;
    /**
     * isFriending treats both 1 and 2 as following, but setFriending(true) only ever writes 1.
     */
    public static final int FLAG_FRIENDING_YET = 1;
    public static final int FLAG_FRIENDING_EACH_OTHER = 2;
    /**
     * 点赞状态值
     */
    public static final int FLAG_ISLIKE_YET_NOT = 0;
    public static final int FLAG_ISLIKE_YET = 1;
    /**
     * 0:审核中 1:已上架 2:审核未通过
     */
    public static final int RESULT_AUDIT_IN_PROGRESS = 0;
    public static final int RESULT_AUDIT_PASS = 1;
    public static final int RESULT_AUDIT_UN_PASS = 2; // 拒绝

    /**
     * List type codes are strings, unlike the int flags above.
     */
    public static final String TYPE_MY_VIDEO = "0";
    public static final String TYPE_OTHERS_VIDEO = "1";
    public static final String TYPE_MY_PRAISE_VIDEO = "2";

    public String nickname;
    public int countComment;
    public int countLike;
    public int countForward;
    public int countPlay;
    public int isLike;
    public int isAttention;
    public int status;
    public String headPortrait;
    public String level;
    public String sex;
    public String userRemark;
    public String picturePath;
    public String location;
    public String place;
    public String topic;
    public String reason;
    public String remark;
    public String promulgatorUuid;
    public String userUuid;
    public String uuid;
    public String userMelvoroId;

    /**
     * Starts as an empty list, but setMatterMusic and the Parcel constructor replace the whole
     * list, and clone shares the same list object.
     */
    private List<MatterMusicModel> matterMusic = new ArrayList<>();
    public RegionBean addressJson;
    public String videoTag;
    /**
     * Created up front so that clone can addAll into the new bean's list without a null check.
     */
    public List<String> videoTagJson = new ArrayList<>();
    public int rank;
    public String videoPath;
    public long duration;
    public long durationInSeconds;
    public String musicUuid;
    public long lastUpdateTime = 0; // 最后更新视频路径，用于判断是否更新过期。过期时间=durationInSeconds
    /**
     * Compared in getPicturePath(int) to tell landscape from portrait or square pictures.
     */
    public double height = 0;
    public double width = 0;
    public long publishTime;
    public RequestLocation placeJson;

    public UserVideoBean() {
    }

    /**
     * Returns the like count as display text rather than the raw int.
     */
    public String getRemarkAsLikeCount() {
        return StringUtils.recognizeCountNumber( countLike);
    }
    public void setRemarkAsLikeCount(int count) {
        countLike = count;
    }

    public List<MatterMusicModel> getMatterMusic() {
        return matterMusic;
    }

    public void setMatterMusic(List<MatterMusicModel> matterMusic) {
        this.matterMusic = matterMusic;
    }

    /**
     * Clamped at zero, so unliking at a count of 0 goes 0 to -1 and back to 0 instead of staying
     * negative.
     */
    public void reduceRemarkAsLikeCount() {
        --countLike;
        if(countLike<0) {
            countLike = 0;
        }
    }

    public void increaseRemarkAsLikeCount() {
        ++countLike;
    }

    public String getCommentMessageCount() {
        return StringUtils.recognizeCountNumber(countComment);
    }

    public void setCommentMessageCount(int count) {
        countComment = count;
    }

    public String getCountForward() {
        return StringUtils.recognizeCountNumber(countForward);
    }

    /**
     * Any non-zero value counts, so a mutual follow (2) also returns true.
     */
    public boolean isFriending() {
        return isAttention != FLAG_FRIENDING_YET_NOT;
    }

    public void setFriending(boolean isFriending) {
        // Writes only 0 or 1, so a mutual follow (2) becomes 1 after setFriending(true);
        // setFreindingValue keeps the exact server value.
        isAttention = isFriending ? FLAG_FRIENDING_YET : FLAG_FRIENDING_YET_NOT;
    }

    public void setFreindingValue(int isAttentionValue) {
        isAttention = isAttentionValue;
    }

    public boolean isRemarkAsLike() {
        // Only exactly 1 counts as liked; any other value reads as not liked.
        return isLike == FLAG_ISLIKE_YET;
    }

    public void setRemarkAsLike(boolean isAsLike) {
        isLike = isAsLike ? FLAG_ISLIKE_YET : FLAG_ISLIKE_YET_NOT ;
    }

    @Override
    public UserVideoBean clone() {
        // Builds a new bean field by field; fields not assigned here, such as isLike, isAttention,
        // rank, place, height and width, keep their defaults in the copy.
        UserVideoBean userInfo = new UserVideoBean();
        userInfo.remark = remark;
        // Tags are added into the copy's own list, while matterMusic below is the same list object
        // as in this bean.
        userInfo.videoTagJson.addAll(videoTagJson);
        userInfo.nickname = nickname;
        userInfo.countComment = countComment;
        userInfo.countForward = countForward;
        userInfo.countLike = countLike;
        userInfo.countPlay = countPlay;
        userInfo.duration = duration;
        userInfo.headPortrait = headPortrait;
        userInfo.level = level;
        userInfo.matterMusic = matterMusic;
        userInfo.userMelvoroId = userMelvoroId;
        userInfo.sex = sex;
        userInfo.userRemark = userRemark;
        userInfo.picturePath = picturePath;
        userInfo.location = location;
        userInfo.promulgatorUuid = promulgatorUuid;
        userInfo.publishTime = publishTime;
        userInfo.reason = reason;
        userInfo.remark = remark;
        userInfo.status = status;
        userInfo.topic = topic;
        userInfo.userUuid = userUuid;
        userInfo.uuid = uuid;
        userInfo.videoPath = videoPath;
        userInfo.durationInSeconds = durationInSeconds;
        userInfo.lastUpdateTime = lastUpdateTime;
        // placeJson and addressJson are cloned only when present; otherwise they stay null in the
        // copy.
        if (null != placeJson) {
            userInfo.placeJson = placeJson.clone();
        }
        if (null != addressJson) {
            userInfo.addressJson = addressJson.clone();
        }
        return userInfo;
    }

    /**
     * 设置作者信息
     */
    public void setAuthorInfo(LoginUserBean.UserBean user) {
        // user is dereferenced at once, so it must be non-null; level and promulgatorUuid are left
        // unchanged.
        headPortrait = user.getHeadPortrait();
        nickname = user.getNickname();
        userMelvoroId = user.getSystemId();
        sex = user.getSex();
        userRemark = user.getSignature();
        location = user.getAddress();
        userUuid = user.getUuid();
    }

    /**
     * 从当前对象中获取作者信息对象
     * @return 作者信息对象
     */
    public LoginUserBean.UserBean getAuthorInfo() {
        // Fills a new UserBean from the same seven fields that setAuthorInfo writes, so the two
        // methods mirror each other for those fields.
        LoginUserBean.UserBean authorInfo = new LoginUserBean.UserBean();
        authorInfo.setHeadPortrait(headPortrait);
        authorInfo.setNickname(nickname);
        authorInfo.setSystemId(userMelvoroId);
        authorInfo.setSex(sex);
        authorInfo.setSignature(userRemark);
        authorInfo.setAddress(location);
        authorInfo.setUuid(userUuid);
        return authorInfo;
    }

    public String getVideoFirstFrameUrl() {
        // videoPath must be non-null, because the static overload calls endsWith on it.
        return getVideoFirstFrameUrl(videoPath);
    }

    /**
     * 获取视频的首帧地址
     */
    public static String getVideoFirstFrameUrl(String url) {
        // A plain ".mp4" URL gets a new query string, so "a/b.mp4" becomes
        // "a/b.mp4?vframe/jpg/offset/0"; any other URL gets the same suffix joined with "&".
        if (url.endsWith(".mp4")) {
            return url + "?vframe/jpg/offset/0";
        }
        return url + "&vframe/jpg/offset/0";
    }

    public String getPicturePath() {
        // Passes 0 as the size argument to the overload below.
        return getPicturePath(0);
    }
    public String getPicturePath(int isSmallFile) {
        // With size 2 and width 1280, height 720, the result is picturePath + "-mid"; for portrait
        // or square (width == height) or any other size it goes to
        // QiNiuUtils.recombinesPicturePath.
        return (2 == isSmallFile&&width>height)? picturePath+"-mid" : QiNiuUtils.recombinesPicturePath(picturePath, isSmallFile);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; addressJson, placeJson and
     * musicUuid are not in the parcel and come back null.
     */
    protected UserVideoBean(Parcel in) {
        headPortrait = in.readString();
        level = in.readString();
        nickname = in.readString();
        userMelvoroId = in.readString();
        sex = in.readString();
        userRemark = in.readString();
        location = in.readString();
        userUuid = in.readString();
        countComment = in.readInt();
        countForward = in.readInt();
        countLike = in.readInt();
        countPlay = in.readInt();
        isAttention = in.readInt();
        isLike = in.readInt();
        duration = in.readLong();
        durationInSeconds  = in.readLong();
        matterMusic = in.createTypedArrayList(MatterMusicModel.CREATOR);
        picturePath = in.readString();
        promulgatorUuid = in.readString();
        publishTime = in.readLong();
        reason = in.readString();
        remark = in.readString();
        status = in.readInt();
        topic = in.readString();
        uuid = in.readString();
        videoPath = in.readString();
        videoTagJson = in.createStringArrayList();
        rank = in.readInt();
        videoTag = in.readString();
        place = in.readString();
        height = in.readDouble();
        width = in.readDouble();
        lastUpdateTime = in.readLong();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single beans and arrays.
     */
    public static final Creator<UserVideoBean> CREATOR = new Creator<UserVideoBean>() {
        @Override
        public UserVideoBean createFromParcel(Parcel in) {
            return new UserVideoBean(in);
        }

        @Override
        public UserVideoBean[] newArray(int size) {
            return new UserVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must go in the same position in the Parcel constructor, or every
        // value read after it shifts.
        dest.writeString(headPortrait);
        dest.writeString(level);
        dest.writeString(nickname);
        dest.writeString(userMelvoroId);
        dest.writeString(sex);
        dest.writeString(userRemark);
        dest.writeString(location);
        dest.writeString(userUuid);
        dest.writeInt(countComment);
        dest.writeInt(countForward);
        dest.writeInt(countLike);
        dest.writeInt(countPlay);
        dest.writeInt(isAttention);
        dest.writeInt(isLike);
        dest.writeLong(duration);
        dest.writeLong(durationInSeconds);
        dest.writeTypedList(matterMusic);
        dest.writeString(picturePath);
        dest.writeString(promulgatorUuid);
        dest.writeLong(publishTime);
        dest.writeString(reason);
        dest.writeString(remark);
        dest.writeInt(status);
        dest.writeString(topic);
        dest.writeString(uuid);
        dest.writeString(videoPath);
        dest.writeStringList(videoTagJson);
        dest.writeInt(rank);
        dest.writeString(videoTag);
        dest.writeString(place);
        dest.writeDouble(height);
        dest.writeDouble(width);
        dest.writeLong(lastUpdateTime);
    }


    public boolean isVideoUrlInvalid() {
        // With lastUpdateTime 1,000,000 ms, now 1,125,000 ms and durationInSeconds 120, integer
        // division gives 125, which is more than 120, so the URL counts as expired; a
        // lastUpdateTime left at 0 makes the age huge, so the URL counts as expired.
        return (System.currentTimeMillis() - lastUpdateTime)/1000 > durationInSeconds;
    }

    public AuthorUserBean getAuthorUserBean() {
        // Copies only the author and follow fields; addressJson is set from addressJson.clone()
        // when present and otherwise left as AuthorUserBean leaves it.
        AuthorUserBean bean = new AuthorUserBean();
        bean.promulgatorUuid = promulgatorUuid;
        bean.userUuid = userUuid;
        bean.headPortrait = headPortrait;
        bean.nickname = nickname;
        bean.userMelvoroId = userMelvoroId;
        bean.userRemark = userRemark;
        bean.sex = sex;
        bean.isAttention = isAttention;
        if (null != addressJson) {
            bean.addressJson = addressJson.clone();
        }
        return bean;
    }

}
