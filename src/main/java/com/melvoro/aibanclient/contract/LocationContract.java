/*
 * Pairs a location presenter with the screen that gets its results: the presenter starts a plain
 * location request or starts and stops a Tencent map location, and the view receives each result
 * through a matching callback.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;
import android.location.Location;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.tencent.map.geolocation.TencentLocation;

public interface LocationContract {
    interface View {
        void locationInfoCallBack(Location location);

        void tryToOpenLocationService();

        void tencentLocationInfoCallBack(TencentLocation tencentLocation);

        Activity getViewActivity();
    }

    interface Presenter extends BasePresenter {
        void beginLocationNoCheckPermission();

        void beginLocationWithTencentMap();

        void stopLocationWithTencentMap();
    }
}
