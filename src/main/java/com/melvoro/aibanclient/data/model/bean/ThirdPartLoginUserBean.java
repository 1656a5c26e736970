/*
 * Carries a profile returned by a third-party authorisation and its numeric login type, and maps
 * Umeng SHARE_MEDIA platforms to those types. The codes 1, 2 and 3 are used both as ints and, via
 * String.valueOf, as strings. The string forms are stored in loginType and compared against a
 * user's boundType. The Parcelable part writes and reads its nine string fields in one fixed
 * order.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方平台授权得到的用户信息
 */
public class ThirdPartLoginUserBean implements Parcelable {

    /**
     * These ints are also turned into strings by mapShareMedia2LoginTypeStr and isBindThirdApp, so
     * changing a value changes both forms.
     */
    public static final int LOGIN_TYPE_WEIXIN = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_SINA = 3;

    //第三方账号的openid
    private String uid;
    //昵称
    private String name;
    //性别: 男/女
    private String gender;
    //头像
    private String iconUrl;
    //国家
    private String country;
    //省份
    private String province;
    //城市
    private String city;
    //地址
    private String address;
    //账号类型 1:微信 2:QQ 3:新浪
    private String loginType;

    public ThirdPartLoginUserBean() {
    }

    /**
     * Leaves country, province, city and address null; only setters can fill them afterwards.
     */
    public ThirdPartLoginUserBean(String uid, String name, String gender, String iconUrl, String loginType) {
        this.uid = uid;
        this.name = name;
        this.gender = gender;
        this.iconUrl = iconUrl;
        this.loginType = loginType;
    }

    /**
     * @return 平台对应的账号类型, 其他平台为0
     */
    public static int mapShareMedia2LoginType(SHARE_MEDIA shareMedia) {
        // == compares the platform constants directly; a null argument matches no branch and gets
        // 0.
        if (SHARE_MEDIA.WEIXIN == shareMedia) {
            return LOGIN_TYPE_WEIXIN;
        } else if (SHARE_MEDIA.QQ == shareMedia) {
            return LOGIN_TYPE_QQ;
        } else if (SHARE_MEDIA.SINA == shareMedia) {
            return LOGIN_TYPE_SINA;
        }
        return 0;
    }

    public static String mapShareMedia2LoginTypeStr(SHARE_MEDIA shareMedia) {
        // For example, SHARE_MEDIA.QQ gives "2" and an unmapped platform gives "0".
        return String.valueOf(mapShareMedia2LoginType(shareMedia));
    }

    /**
     * @param boundType 用户绑定的第三方账号类型
     * @return 是否已绑定微信, QQ或新浪账号
     */
    public static boolean isBindThirdApp(String boundType) {
        // Calling equals on the constant side makes a null boundType return false; "1" gives true,
        // while "0" or "4" give false.
        return String.valueOf(LOGIN_TYPE_WEIXIN).equals(boundType)
                || String.valueOf(LOGIN_TYPE_QQ).equals(boundType)
                || String.valueOf(LOGIN_TYPE_SINA).equals(boundType);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * loginType has no setter; only the five-argument constructor or the Parcel constructor assign
     * it.
     */
    public String getLoginType() {
        return loginType;
    }

    public boolean isAddressEmpty() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(address);
    }

    /**
     * Must read in the same order writeToParcel writes, since Parcel carries no field names.
     */
    protected ThirdPartLoginUserBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        gender = in.readString();
        iconUrl = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        address = in.readString();
        loginType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(iconUrl);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(loginType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<ThirdPartLoginUserBean> CREATOR = new Creator<ThirdPartLoginUserBean>() {
        @Override
        public ThirdPartLoginUserBean createFromParcel(Parcel in) {
            return new ThirdPartLoginUserBean(in);
        }

        @Override
        public ThirdPartLoginUserBean[] newArray(int size) {
            return new ThirdPartLoginUserBean[size];
        }
    };
}
