/*
 * Holds one point of interest for display and selection, and can be passed between Android
 * components as a Parcelable. It can be filled from a Tencent location SDK TencentPoi, which
 * supplies the name, address, category, distance, coordinates, uid and direction. The caller sets
 * nation, province, city, shortAddress and isSelected. getAddressDetail chooses which address text
 * to show.
 */
package com.melvoro.aibanclient.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentPoi;

public class LocationPoiInfo implements Parcelable {

    /**
     * Starts false and is written to the parcel as a single byte, 1 or 0.
     */
    public boolean isSelected = false;
    public String nation;
    public String province;
    public String city;

    public String shortAddress;
    public String name;      //poi点的名称
    public String address;    //poi地址，包含行政区划信息
    public String catalog;    //poi的分类标签
    public double distance;   //距离中心点距离
    public double latitude;   //纬度
    public double longitude;  //经度
    public String uid;
    public String direction;  //与“我”的方位关系

    public LocationPoiInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one without the other
     * would shift every later value into the wrong field.
     */
    protected LocationPoiInfo(Parcel in) {
        isSelected = in.readByte() != 0;
        nation = in.readString();
        province = in.readString();
        city = in.readString();
        shortAddress = in.readString();
        name = in.readString();
        address = in.readString();
        catalog = in.readString();
        distance = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        uid = in.readString();
        direction = in.readString();
    }

    /**
     * Copies only the SDK's fields. The region fields and shortAddress stay null, and isSelected
     * stays false.
     */
    public LocationPoiInfo(TencentPoi poi) {
        this.name = poi.getName();
        this.address = poi.getAddress();
        this.catalog = poi.getCatalog();
        this.distance = poi.getDistance();
        this.latitude = poi.getLatitude();
        this.longitude = poi.getLongitude();
        this.uid = poi.getUid();
        this.direction = poi.getDirection();
    }

    /**
     * Prefers shortAddress, falls back to address, and returns an empty string, never null, when
     * both are null or empty. For example, shortAddress "" and address "X" gives "X".
     */
    public String getAddressDetail() {
        if (!TextUtils.isEmpty(shortAddress)) {
            return shortAddress;
        } else {
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a byte, and the reading constructor treats any non-zero byte as
        // true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(nation);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(shortAddress);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(catalog);
        dest.writeDouble(distance);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(uid);
        dest.writeString(direction);
    }

    /**
     * Lets Android rebuild instances and arrays from a parcel; each instance is built through the
     * protected constructor.
     */
    public static final Creator<LocationPoiInfo> CREATOR = new Creator<LocationPoiInfo>() {
        @Override
        public LocationPoiInfo createFromParcel(Parcel in) {
            return new LocationPoiInfo(in);
        }

        @Override
        public LocationPoiInfo[] newArray(int size) {
            return new LocationPoiInfo[size];
        }
    };

    @Override
    public String toString() {
        return "LocationPoiInfo{" +
                "isSelected=" + isSelected +
                ", nation='" + nation + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", shortAddress='" + shortAddress + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", catalog='" + catalog + '\'' +
                ", distance=" + distance +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid='" + uid + '\'' +
                ", direction='" + direction + '\'' +
                '}';
    }
}
