/*
 * Carries a country, province, city and detailed address, either built from a LocationPoiInfo or
 * copied by clone. It can pass through an Android Parcel. writeToParcel and the Parcel constructor
 * both use the order country, city, province, address detail, so changing one side alone would
 * swap province and city on read. getVideoLocation joins province and city into one label.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.data.model.LocationPoiInfo;

public class RequestLocation implements Cloneable, Parcelable {
    /**
     * 国家
     */
    public String country;
    /**
     * 省份
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 详细地址
     */
    public String addressDetail;
    
    @Override
    public RequestLocation clone() {
        RequestLocation requestLocation = new RequestLocation();
        requestLocation.country = country;
        requestLocation.city = city;
        requestLocation.province = province;
        requestLocation.addressDetail = addressDetail;
        return requestLocation;
    }
    
    /**
     * Returns null when info is null, so callers must check the result; the info's nation becomes
     * country.
     */
    public static RequestLocation createRequestLocation(LocationPoiInfo info) {
        RequestLocation requestLocation = null;
        if (info != null) {
            requestLocation = new RequestLocation();
            requestLocation.country = info.nation;
            requestLocation.province = info.province;
            requestLocation.city = info.city;
            requestLocation.addressDetail = info.getAddressDetail();
        }
        return requestLocation;
    }
    
    /**
     * If either name contains the other, only the city is returned: province "Beijing" with city
     * "Beijing City" gives "Beijing City". Otherwise both are concatenated with no separator, and
     * a null part counts as an empty string, so a null province with city "Shenzhen" gives
     * "Shenzhen".
     */
    public String getVideoLocation() {
        if (province != null && city != null &&
            (province.contains(city) || city.contains(province))) return city;
        return (province == null ? "" : province) + (city == null ? "" : city);
    }
    
    public RequestLocation() {}
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // City is written before province here, and the Parcel constructor reads them in that same
        // order.
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(addressDetail);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    protected RequestLocation(Parcel in) {
        country        = in.readString();
        city           = in.readString();
        province       = in.readString();
        addressDetail  = in.readString();
    }
    
    public static final Creator<RequestLocation> CREATOR = new Creator<RequestLocation>() {
        @Override
        public RequestLocation createFromParcel(Parcel in) { return new RequestLocation(in); }
        @Override
        public RequestLocation[] newArray(int size) { return new RequestLocation[size]; }
    };
}
