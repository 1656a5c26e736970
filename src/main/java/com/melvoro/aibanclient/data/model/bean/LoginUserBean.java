/*
 * Holds a login response: the session token, a new-user flag and the nested UserBean with the
 * profile. UserBean keeps its counts as strings and converts the video and praise counts to int
 * only on request, passing 0 as the fallback to StringUtils. UserBean is Parcelable; writeToParcel
 * and the Parcel constructor walk the same 27 fields in the same order. A field added to one must
 * go in the same position in the other, or every later field is read from the wrong slot.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.utils.common.StringUtils;

/**
 * 登录结果: token, 是否新用户, 用户信息
 */
public class LoginUserBean {

    /**
     * The outer fields have no setters; nothing in this class assigns them.
     */
    private String token;

    //1: 新用户, 需要补全资料
    private int isNew;

    private UserBean user;

    public String getToken() {
        return token;
    }

    public int getIsNew() {
        return isNew;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 用户信息, 计数字段为服务器给出的字符串
     */
    public static class UserBean implements Parcelable {

        //用户uuid
        private String uuid;
        //用户id(展示用)
        private String systemId;
        //昵称
        private String nickname;
        //头像
        private String headPortrait;
        //性别 0:女 1:男
        private String sex;
        //简介
        private String signature;
        //生日
        private String birthday;
        //地址(RegionBean的json)
        private String address;
        //手机号
        private String telephone;
        //身份, 1 可编辑提现账户
        private int identity;
        //资料审核状态, 2 未通过
        private String auditStatus;
        //审核未通过的原因
        private String reason;
        //是否需要补全资料
        private boolean isComplete;
        //邀请人昵称
        private String refeeNickname;
        //邀请人id
        private String refeeSystemId;
        //绑定的第三方账号类型 1:微信 2:QQ 3:新浪
        private String boundType;
        //绑定的第三方账号昵称
        private String boundNickname;
        //绑定的第三方账号openid
        private String boundNo;
        //关注数
        private String concernQuantity;
        //粉丝数
        private String fansQuantity;
        //作品数
        private String countVideo;
        //赞过的作品数
        private String pointPraiseQuantity;
        //收到的赞数
        private String receivePraiseQuantity;
        //音乐素材数
        private int countMatterMusic;
        //视频素材数
        private int countMatterVideo;
        //关注状态 0:未关注 1:已关注 2:互相关注
        private int isAttention;
        //允许上传的视频时长(分钟)
        private long allowDuration;

        /**
         * Leaves every field at its default: null strings, 0 numbers and false. Only 11 fields
         * have setters; birthday, identity, auditStatus, reason, isComplete, the referrer fields,
         * the counts and allowDuration stay at defaults on a bean built this way.
         */
        public UserBean() {
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getSystemId() {
            return systemId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getIdentity() {
            return identity;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Returns the primitive field, so it is false unless a parcel or another source sets it.
         */
        public boolean getIsComplete() {
            return isComplete;
        }

        public String getRefeeNickname() {
            return refeeNickname;
        }

        public String getRefeeSystemId() {
            return refeeSystemId;
        }

        public String getBoundType() {
            return boundType;
        }

        public void setBoundType(String boundType) {
            this.boundType = boundType;
        }

        public String getBoundNickname() {
            return boundNickname;
        }

        public void setBoundNickname(String boundNickname) {
            this.boundNickname = boundNickname;
        }

        public String getBoundNo() {
            return boundNo;
        }

        public void setBoundNo(String boundNo) {
            this.boundNo = boundNo;
        }

        public String getConcernQuantity() {
            return concernQuantity;
        }

        public String getFansQuantity() {
            return fansQuantity;
        }

        public String getCountVideo() {
            return countVideo;
        }

        public String getPointPraiseQuantity() {
            return pointPraiseQuantity;
        }

        public String getReceivePraiseQuantity() {
            return receivePraiseQuantity;
        }

        public int getCountMatterMusic() {
            return countMatterMusic;
        }

        public int getCountMatterVideo() {
            return countMatterVideo;
        }

        public int getIsAttention() {
            return isAttention;
        }

        /**
         * Returned as stored, in minutes; for example, 15 means a 15-minute limit.
         */
        public long getAllowDuration() {
            return allowDuration;
        }

        /**
         * Parses the string count with 0 as the fallback handed to StringUtils; for example, "12"
         * gives 12.
         */
        public int getCountVideoInt() {
            return StringUtils.tranString2Int(countVideo, 0);
        }

        /**
         * True whenever the parsed count is 0, so a count that falls back to 0 also reads as
         * empty.
         */
        public boolean isCountVideoEmpty() {
            return getCountVideoInt() == 0;
        }

        /**
         * Same test for the praised-works count, parsed here directly instead of through a
         * separate int getter.
         */
        public boolean isPointPraiseQuantityEmpty() {
            return StringUtils.tranString2Int(pointPraiseQuantity, 0) == 0;
        }

        /**
         * Parcel data carries no field names, so reading in exactly the order writeToParcel writes
         * is the only thing that matches values to fields.
         */
        protected UserBean(Parcel in) {
            uuid = in.readString();
            systemId = in.readString();
            nickname = in.readString();
            headPortrait = in.readString();
            sex = in.readString();
            signature = in.readString();
            birthday = in.readString();
            address = in.readString();
            telephone = in.readString();
            identity = in.readInt();
            auditStatus = in.readString();
            reason = in.readString();
            // The boolean travels as one byte; any non-zero value reads as true, matching the 1 or
            // 0 written below.
            isComplete = in.readByte() != 0;
            refeeNickname = in.readString();
            refeeSystemId = in.readString();
            boundType = in.readString();
            boundNickname = in.readString();
            boundNo = in.readString();
            concernQuantity = in.readString();
            fansQuantity = in.readString();
            countVideo = in.readString();
            pointPraiseQuantity = in.readString();
            receivePraiseQuantity = in.readString();
            countMatterMusic = in.readInt();
            countMatterVideo = in.readInt();
            isAttention = in.readInt();
            // Must stay readLong to pair with writeLong; a 4-byte read here would return a wrong
            // value.
            allowDuration = in.readLong();
        }

        /**
         * flags is not used; every field is written unconditionally. Null strings are fine, since
         * writeString accepts null and readString returns it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uuid);
            dest.writeString(systemId);
            dest.writeString(nickname);
            dest.writeString(headPortrait);
            dest.writeString(sex);
            dest.writeString(signature);
            dest.writeString(birthday);
            dest.writeString(address);
            dest.writeString(telephone);
            dest.writeInt(identity);
            dest.writeString(auditStatus);
            dest.writeString(reason);
            // Parcel has no boolean write here, so the flag is stored as byte 1 or 0.
            dest.writeByte((byte) (isComplete ? 1 : 0));
            dest.writeString(refeeNickname);
            dest.writeString(refeeSystemId);
            dest.writeString(boundType);
            dest.writeString(boundNickname);
            dest.writeString(boundNo);
            dest.writeString(concernQuantity);
            dest.writeString(fansQuantity);
            dest.writeString(countVideo);
            dest.writeString(pointPraiseQuantity);
            dest.writeString(receivePraiseQuantity);
            dest.writeInt(countMatterMusic);
            dest.writeInt(countMatterVideo);
            dest.writeInt(isAttention);
            dest.writeLong(allowDuration);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild a
         * UserBean from a Parcel.
         */
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                // Array factory Parcel uses when reading typed arrays; each element starts null.
                return new UserBean[size];
            }
        };
    }
}
