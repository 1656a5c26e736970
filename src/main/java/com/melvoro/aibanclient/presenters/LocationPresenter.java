/*
 * Gets the device position in two separate ways and reports it to the view. start() uses the
 * system LocationManager: it hands over a last known fix at once, or registers locationListener
 * for updates, and destroy() unregisters that listener. The Tencent path runs requestLocation()
 * once coarse location permission is granted or not needed. TencentLocationListenerImp passes the
 * first result, or null on error, to tencentLocationInfoCallBack and then stops the Tencent
 * updates, so each request gives one answer. getLocationPoiInfoList() turns such a result into a
 * list of places the user can pick from.
 */
package com.melvoro.aibanclient.presenters;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.LocationContract;
import com.melvoro.aibanclient.data.model.LocationPoiInfo;
import com.melvoro.aibanclient.utils.common.LocationUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter implements LocationContract.Presenter {

    private static final String TAG = "MelvoRo_LocationPresenter";
    private LocationContract.View mLocationView;
    private LocationManager locationManager;
    /**
     * 地图的locationManager
     */
    private TencentLocationManager mTencentLocationManager = null;
    /**
     * 地图的locationListener
     */
    private TencentLocationListenerImp mTencentLocationListenerImp = null;
    /**
     * 定位关闭
     */
    public static final int SERVICE_SWITCH_IS_OFF = 5;
    /**
     * 系统定位时间间隔
     */
    public static final int LOCATION_SERVICE_MIN_TIME = 60 * 60 * 1000;
    /**
     * 系统定位距离间隔
     */
    public static final int LOCATION_SERVICE_MIN_DISTANCE = 10 * 1000;

    /**
     * 系统定位的locationListener
     */
    private LocationListener locationListener = new LocationListener() {
        // Forwards every system fix to the view for as long as the listener stays registered.
        // Unlike the Tencent listener it never unregisters itself, so updates keep coming until
        // destroy().
        @Override
        public void onLocationChanged(Location location) {
            if (null != mLocationView) {
                mLocationView.locationInfoCallBack(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public LocationPresenter(LocationContract.View mLocationView) {
        this.mLocationView = mLocationView;
    }

    /**
     * Prefers a cached fix. If LocationUtils returns one, the view gets it at once and no updates
     * are requested. Otherwise the provider chosen by LocationUtils.judgeProvider is subscribed
     * to, and when there is no provider the view receives null right away.
     */
    @Override
    public void start() {
        //获取LocationManager对象
        locationManager = (LocationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.LOCATION_SERVICE);
        //调用最后一次成功定位的位置信息
        Location lastKnownLocation = LocationUtils.getLastKnownLocation(locationManager);
        if (lastKnownLocation == null) {
            String provider = LocationUtils.judgeProvider(locationManager);
            if (provider != null) {
                //请求定位
                LocationUtils.requestLocationUpdates(locationManager, provider, locationListener);
            } else {
                mLocationView.locationInfoCallBack(null);
            }
        } else {
            if (null != mLocationView) {
                mLocationView.locationInfoCallBack(lastKnownLocation);
            }
        }
    }

    @Override
    public void destroy() {
        // The check covers a destroy() with no earlier start(), and nulling the field makes a
        // second call skip this block. Tencent updates are not stopped here;
        // stopLocationWithTencentMap does that.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        PermissionUtil.cancelRequestPermission();
    }

    @Override
    public void beginLocationWithTencentMap() {
        // Asks for coarse location at runtime. CheckPermissionOkImp then either starts the Tencent
        // request or reports null to the view.
        PermissionUtil.requestPermission(mLocationView.getViewActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101, new CheckPermissionOkImp());
    }

    @Override
    public void beginLocationNoCheckPermission() {
        // API levels above 22 (Android 6.0 and later) grant this permission at runtime, so it is
        // only checked here, with no prompt. On older levels it was granted at install time, and
        // the request goes straight ahead.
        if (Build.VERSION.SDK_INT > 22) {
            boolean permission = PermissionUtil.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission) {
                requestLocation();
            } else {
                mLocationView.tencentLocationInfoCallBack(null);
            }
        } else {
            requestLocation();
        }
    }

    @Override
    public void stopLocationWithTencentMap() {
        // The null check makes repeated calls harmless, which matters because the listener calls
        // this from its own callbacks. Clearing both fields means the next requestLocation()
        // starts with a fresh listener.
        if (mTencentLocationManager != null) {
            mTencentLocationManager.removeUpdates(mTencentLocationListenerImp);
            mTencentLocationManager = null;
            mTencentLocationListenerImp = null;
        }
    }

    private void showToast(String text) {
        if (mLocationView.getViewActivity() != null) {
            ((BaseActivity) mLocationView.getViewActivity()).showToast(text);
        }
    }

    private void requestLocation() {
        // 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置定位的周期
        request.setInterval(30_000);
        // 设置请求级别（POI级别）
        request.setRequestLevel(4);

        mTencentLocationManager = TencentLocationManager.getInstance(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
        // 创建定位监听
        mTencentLocationListenerImp = new TencentLocationListenerImp();
        // A non-zero return means registration failed, and the view gets null at once instead of
        // waiting for a callback.
        int error = mTencentLocationManager.requestLocationUpdates(request, mTencentLocationListenerImp);
        if (error != 0) {
            mLocationView.tencentLocationInfoCallBack(null);
        }
    }

    private class CheckPermissionOkImp implements PermissionUtil.OnPermissionListener {

        @Override
        public void onPermissionGranted() {
            requestLocation();

        }

        @Override
        public void onPermissionDenied() {
            mLocationView.tencentLocationInfoCallBack(null);
        }
    }

    private class TencentLocationListenerImp implements TencentLocationListener {
        /**
         * Records whether this request has delivered a fix. requestLocation() creates a new
         * listener each time, so the flag starts false for every attempt.
         */
        private boolean isLocationSuccess = false;

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            LogUtil.d(TAG, "Enter onLocationChanged : error : " + i + " ; reason : " + s);
            // Code 0 is success and any other code reports null. Either way updates stop here, so
            // despite the 30-second interval only the first result is passed on.
            if (0 == i) {
                isLocationSuccess = true;
                mLocationView.tencentLocationInfoCallBack(tencentLocation);
            } else {
                isLocationSuccess = false;
                mLocationView.tencentLocationInfoCallBack(null);
            }
            stopLocationWithTencentMap();
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            LogUtil.d(TAG, "Enter onStatusUpdate : error : " + i + " ; reason : " + s1);

            // Acts only on the switched-off status, and only before any success. The user gets a
            // toast, the view is asked to open location settings, and updates stop. Other statuses
            // are only logged.
            if (SERVICE_SWITCH_IS_OFF == i && !isLocationSuccess) {
                isLocationSuccess = false;
                showToast(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.please_open_location_service));
                mLocationView.tryToOpenLocationService();
                stopLocationWithTencentMap();
            }
        }
    }

    /**
     * tencentLocation must not be null, because its getters are called without a check. Index 0 is
     * a blank entry that starts selected. Index 1 joins nation, province and city with no
     * separator: nation "A", province "B" and city "C" give "ABC". Each POI follows from index 2,
     * stamped with the same nation, province and city. With no POIs the list holds exactly two
     * entries.
     */
    public static ArrayList<LocationPoiInfo> getLocationPoiInfoList(TencentLocation tencentLocation) {
        ArrayList<LocationPoiInfo> resultList = new ArrayList<>();
        // 添加【不显示】，默认选中
        LocationPoiInfo first = new LocationPoiInfo();
        first.isSelected = true;

        resultList.add(0, first);

        // 添加一条真实位置
        LocationPoiInfo second = new LocationPoiInfo();
        second.shortAddress = tencentLocation.getNation() + tencentLocation.getProvince() + tencentLocation.getCity();
        second.nation = tencentLocation.getNation();
        second.province = tencentLocation.getProvince();
        second.city = tencentLocation.getCity();
        resultList.add(1, second);

        // 添加地址列表
        List<TencentPoi> list = tencentLocation.getPoiList();
        LocationPoiInfo poiInfo = null;
        if (null != list && list.size() > 0) {
            for (TencentPoi info : list) {
                poiInfo = new LocationPoiInfo(info);
                poiInfo.nation = tencentLocation.getNation();
                poiInfo.province = tencentLocation.getProvince();
                poiInfo.city = tencentLocation.getCity();
                resultList.add(poiInfo);
            }
        }
        return resultList;
    }
}
