// Part of the plain stand-in, written for this project, for the Tencent location SDK: a place near a
// position.
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();

    String getAddress();

    String getCatalog();

    String getUid();

    String getDirection();

    double getDistance();

    double getLatitude();

    double getLongitude();
}
