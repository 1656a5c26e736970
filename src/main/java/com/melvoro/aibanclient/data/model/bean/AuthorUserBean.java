/*
 * Holds an author's profile for display. setLoginUserBeanInfo copies a logged-in user's data into
 * it. The count fields stay as the strings they arrive as, and are read either as text with a "0"
 * default or as ints through StringUtils. Attention is kept as an int flag that isFriending and
 * setFriending wrap as a boolean. The address is parsed from JSON into a RegionBean, which
 * getAddress renders.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.text.TextUtils;

import com.melvoro.aibanclient.utils.common.StringUtils;
import com.google.gson.Gson;

/**
 * 作者信息
 */
public class AuthorUserBean {

    //发布用户uuid
    public String promulgatorUuid;
    //用户uuid
    public String userUuid;
    //头像
    public String headPortrait;
    //昵称
    public String nickname;
    //爱伴id
    public String userMelvoroId;
    //简介
    public String userRemark;
    //性别
    public String sex;
    //地址
    public RegionBean addressJson;

    //关注
    public int isAttention;

    //	 收到的赞数量
    private String receivePraiseQuantity;

    //	 作品数量
    private String countVideo;

    //作品收藏数
    private String pointPraiseQuantity;

    //我的关注数
    private String concernQuantity;

    //我的粉丝数
    private String fansQuantity;

    public void setReceivePraiseQuantity(String receivePraiseQuantity) {
        this.receivePraiseQuantity = receivePraiseQuantity;
    }

    public AuthorUserBean() {
    }

    /**
     * Overwrites every field from the given user: the uuid fills both promulgatorUuid and
     * userUuid, and the signature becomes userRemark. A null argument throws NullPointerException
     * on the first getter call.
     */
    public void setLoginUserBeanInfo(LoginUserBean.UserBean authorUserBean) {
        this.receivePraiseQuantity = authorUserBean.getReceivePraiseQuantity();
        this.countVideo = authorUserBean.getCountVideo();
        this.pointPraiseQuantity = authorUserBean.getPointPraiseQuantity();
        this.concernQuantity = authorUserBean.getConcernQuantity();
        this.fansQuantity = authorUserBean.getFansQuantity();

        this.promulgatorUuid = authorUserBean.getUuid();
        this.headPortrait = authorUserBean.getHeadPortrait();
        this.nickname = authorUserBean.getNickname();
        this.userMelvoroId = authorUserBean.getSystemId();
        this.sex = authorUserBean.getSex();
        this.userUuid = authorUserBean.getUuid();
        // isAttention is copied as the raw int, so a value other than 0 or 1 stays as it is until
        // setFriending rewrites it.
        this.isAttention = authorUserBean.getIsAttention();
        this.userRemark = authorUserBean.getSignature();
        // The address arrives as a JSON string. Gson turns a null string into a null addressJson,
        // which getAddress then shows as "", while malformed JSON throws from fromJson and leaves
        // the address unset.
        Gson gson = new Gson();
        this.addressJson = gson.fromJson(authorUserBean.getAddress(), RegionBean.class);
    }

    /**
     * Any non-zero isAttention counts as followed, so a stored 2 reads as true, but setFriending
     * only ever writes back 1 or 0.
     */
    public boolean isFriending() {
        return isAttention != 0;
    }

    public void setFriending(boolean isLike) {
        this.isAttention = isLike ? 1 : 0;
    }

    /**
     * 获取收到的赞数量
     */
    public String getReceivePraiseQuantityStr() {
        // Like the other Str getters, a null or empty count is shown as "0".
        return TextUtils.isEmpty(receivePraiseQuantity) ? "0" : receivePraiseQuantity;
    }

    /**
     * 获取作品数量
     */
    public String getCountVideoStr() {
        return TextUtils.isEmpty(countVideo) ? "0" : countVideo;
    }

    /**
     * 获取作品收藏数量
     */
    public String getPointPraiseQuantityStr() {
        return TextUtils.isEmpty(pointPraiseQuantity) ? "0" : pointPraiseQuantity;
    }


    /**
     * 获取我的粉丝数量
     */
    public String geFansQuantityStr() {
        return TextUtils.isEmpty(fansQuantity) ? "0" : fansQuantity;
    }

    /**
     * 获取我的关注数量
     */
    public String geConcernQuantityStr() {
        return TextUtils.isEmpty(concernQuantity) ? "0" : concernQuantity;
    }


    /**
     * 获取收到的赞数量
     */
    public int getReceivePraiseQuantityInt() {
        // Parses the stored count through StringUtils with 0 given as the default; this is the int
        // counterpart of getReceivePraiseQuantityStr.
        return StringUtils.tranString2Int(receivePraiseQuantity, 0);
    }

    /**
     * 获取作品数量
     */
    public int getCountVideoInt() {
        return StringUtils.tranString2Int(countVideo, 0);
    }

    /**
     * 获取作品收藏数量
     */
    public int getPointPraiseQuantityInt() {
        return StringUtils.tranString2Int(pointPraiseQuantity, 0);
    }


    /**
     * 获取我的粉丝数量
     */
    public int getFansQuantityInt() {
        return StringUtils.tranString2Int(fansQuantity, 0);
    }

    /**
     * 获取我的关注数量
     */
    public int getConcernQuantityInt() {
        return StringUtils.tranString2Int(concernQuantity, 0);
    }

    /**
     * Count setters change one field without refilling the whole bean from a LoginUserBean.
     */
    public void setFansQuantity(String fansQuantity) {
        this.fansQuantity = fansQuantity;
    }

    public void setCountVideo(String countVideo) {
        this.countVideo = countVideo;
    }

    public void setPointPraiseQuantity(String pointPraiseQuantity) {
        this.pointPraiseQuantity = pointPraiseQuantity;
    }

    public void setConcernQuantity(String concernQuantity) {
        this.concernQuantity = concernQuantity;
    }

    /**
     * 获取地址
     */
    public String getAddress() {
        // Without a parsed address this returns an empty string rather than null, so callers can
        // show the result directly.
        if (addressJson != null) {
            return addressJson.getShortAddress();
        } else {
            return "";
        }
    }


    @Override
    public String toString() {
        // Prints the raw count strings and addressJson as stored, not the "0"-defaulted values the
        // Str getters return.
        return "AuthorUserBean{" +
                "promulgatorUuid='" + promulgatorUuid + '\'' +
                ", userUuid='" + userUuid + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userMelvoroId='" + userMelvoroId + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", sex='" + sex + '\'' +
                ", addressJson=" + addressJson +
                ", isAttention=" + isAttention +
                ", receivePraiseQuantity='" + receivePraiseQuantity + '\'' +
                ", fansQuantity='" + fansQuantity + '\'' +
                ", countVideo='" + countVideo + '\'' +
                ", pointPraiseQuantity='" + pointPraiseQuantity + '\'' +
                ", concernQuantity='" + concernQuantity + '\'' +
                '}';
    }
}
