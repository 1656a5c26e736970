/*
 * Holds a county, city and province and turns them into a short display label. getShortAddress
 * first strips a trailing province or city marker, then picks a layout depending on whether county
 * equals the china string resource. It finally trims the result, so an empty leading part leaves
 * no stray space.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;

public class RegionBean {
    private static final String TAG = "RegionBean";
    public String county;
    public String city;//市级
    public String province;//省份

    @Override
    public RegionBean clone() {
        RegionBean regionBean = new RegionBean();
        regionBean.county = this.county;
        regionBean.city = this.city;
        regionBean.province = this.province;
        return regionBean;
    }

    public String getShortAddress() {
        StringBuilder stringBuilder = new StringBuilder();
        String newProvince = province;
        String newCity = city;
        // When province ends with the province_hint string, its last character is cut off; city is
        // treated the same way with city_hint below.
        if (!TextUtils.isEmpty(province) && province.endsWith(AppResUtil.getResString(R.string.province_hint))) {
            newProvince = province.substring(0, province.length() - 1);
        }
        if (!TextUtils.isEmpty(city) && city.endsWith(AppResUtil.getResString(R.string.city_hint))) {
            newCity = city.substring(0, city.length() - 1);
        }
        if (AppResUtil.getResString(R.string.china).equals(county)) {
            if (!TextUtils.isEmpty(newProvince)) {
                stringBuilder.append(newProvince);
            }
            // The city is skipped when, after stripping, it equals the province, so a region whose
            // province and city reduce to the same name shows that name once.
            if (!TextUtils.isEmpty(newCity) && !newCity.equals(newProvince)) {
                stringBuilder.append(" ");
                stringBuilder.append(newCity);
            }
        } else {
            // With no county but a city, the original province and city are joined, not the
            // stripped forms.
            if (TextUtils.isEmpty(this.county) && !TextUtils.isEmpty(city)) {
                stringBuilder.append(province);
                stringBuilder.append(" ");
                stringBuilder.append(city);
            } else if (!TextUtils.isEmpty(newCity)) {
                stringBuilder.append(TextUtils.isEmpty(county) ? "" : county);
                stringBuilder.append(" ");
                stringBuilder.append(TextUtils.isEmpty(newCity) ? "" : newCity);
            } else
            if (!TextUtils.isEmpty(newProvince)) {
                stringBuilder.append(TextUtils.isEmpty(county) ? "" : county);
                stringBuilder.append(" ");
                stringBuilder.append(TextUtils.isEmpty(newProvince) ? "" : newProvince);
            } else {
                stringBuilder.append(TextUtils.isEmpty(county) ? "" : county);
            }
        }
        LogUtil.d(TAG, "stringBuilder.toString() = " + stringBuilder.toString());
        return stringBuilder.toString().trim();
    }
}
