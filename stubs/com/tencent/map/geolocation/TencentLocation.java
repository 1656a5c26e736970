// Part of the plain stand-in, written for this project, for the Tencent location SDK: a position
// with its region and the places around it.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {

    String getNation();

    String getProvince();

    String getCity();

    List<TencentPoi> getPoiList();
}
