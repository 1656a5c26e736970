/*
 * Shows a list of nearby places that the user can pick from while publishing, and returns the
 * choice to the fragment that opened this screen. initEventAndData sets up the top bar, creates
 * the presenter and starts a Tencent location request, then builds the adapter and the list. The
 * presenter answers through tencentLocationInfoCallBack, which fills the adapter with place
 * entries built from the fix. Tapping a row updates the adapter's selection. Leaving through the
 * back arrow or system back turns that selection into a fragment result and then pops. When the
 * user returns from location settings, onActivityResult restarts locating, but only if GPS is on.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.LocationContract;
import com.melvoro.aibanclient.presenters.LocationPresenter;
import com.melvoro.aibanclient.utils.common.AppUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.LocationInfoAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.map.geolocation.TencentLocation;

/**
 * <pre>
 *     功能 :
 *           用于地点信息展示的 Fragment , 通过腾讯定位获取地点信息 ;
 *          该Fragment 返回用户选择的 location 信息给父 Fragment
 *
 *
 * </pre>
 */

public class LocationFragment extends BaseFragment implements LocationContract.View {

    private static final String TAG = "MelvoRo_LocationFragment";

    // 手机定位服务
    public static final int REQUEST_CODE_OPEN_LOCATION_SERVICE = 101;

    /**
     * Bundle key for the chosen place in the fragment result. The parent reads the place back
     * under this key.
     */
    public static final String FLAG_LOCATION_INFO = "FLAG_LOCATION_INFO";

    @BindView(R.id.top_bar_cancel_iv)
    ImageView topBarCancelIv;
    @BindView(R.id.top_bar_back_iv)
    ImageView topBarBackIv;
    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.location_info_rv)
    RecyclerView locationInfoRv;
    @BindView(R.id.top_bar)
    RelativeLayout mRlTopBar;

    /**
     * Created in initEventAndData and released in onDestroy.
     */
    private LocationContract.Presenter mLocationPresenter;
    /**
     * Holds the place rows and the user's current choice (selectedIndex and selectedItem), which
     * finishLocation reads on exit.
     */
    private LocationInfoAdapter mLocationInfoAdapter;


    public static LocationFragment newInstance() {

        return new LocationFragment();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_location;
    }

    @Override
    protected void initEventAndData() {

        topBarCancelIv.setVisibility(View.GONE);
        topBarBackIv.setVisibility(View.VISIBLE);
        topBarTitleTv.setText(getString(R.string.location_info));
        topBarRightTv.setVisibility(View.GONE);

        this.mLocationPresenter = new LocationPresenter(this);
        // Starts locating as soon as the view is set up. The result arrives through
        // tencentLocationInfoCallBack.
        this.mLocationPresenter.beginLocationWithTencentMap();

        this.mLocationInfoAdapter = new LocationInfoAdapter();
        this.mLocationInfoAdapter.setOnItemChildClickListener(this.mLocationInfoItemClickListener);

        this.locationInfoRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.locationInfoRv.setAdapter(this.mLocationInfoAdapter);

    }

    /**
     * A click on any child view of a row passes only the row position to the adapter's
     * onItemClick. This is how the selection that finishLocation reads on exit gets changed.
     */
    private BaseQuickAdapter.OnItemChildClickListener mLocationInfoItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != mLocationInfoAdapter) {
                mLocationInfoAdapter.onItemClick(position);
            }
        }
    };


    /**
     * Left empty. This screen fills its list only from tencentLocationInfoCallBack.
     */
    @Override
    public void locationInfoCallBack(Location location) {
    }

    @Override
    public void tencentLocationInfoCallBack(TencentLocation location) {
        // 在这里获取当前用户定位所在的区划和当前地点信息

        if (null != location) {

            // Replaces the whole list with the entries built from this fix, so a later fix
            // discards the earlier rows. A null location leaves the current rows untouched.
            this.mLocationInfoAdapter.setNewData(LocationPresenter.getLocationPoiInfoList(location));
        }
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void tryToOpenLocationService() {

        // Passes this fragment as the caller, so the settings result comes back to
        // onActivityResult below with REQUEST_CODE_OPEN_LOCATION_SERVICE.
        AppUtils.openMobilePhoneLocationServiceSetting(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded for a fragment that is destroyed before initEventAndData has created the
        // presenter.
        if (null != this.mLocationPresenter) {
            this.mLocationPresenter.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "Enter onActivityResult : requestCode : " +
                requestCode + " ; resultCode : " + resultCode);

        // Only the return from location settings is acted on. Every other request code is just
        // logged.
        if (REQUEST_CODE_OPEN_LOCATION_SERVICE == requestCode) {

            // 检查定位服务是否已打开, 已打开则重新定位
            LocationManager locationManager = (LocationManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.
                    getSystemService(Context.LOCATION_SERVICE);

            // Only the GPS provider is checked. If the user enabled only network location, they
            // still see the failure toast and no new request is made.
            if (null != locationManager && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                this.mLocationPresenter.beginLocationWithTencentMap();
            } else {
                showToast(getString(R.string.open_location_service_fail));
            }
        }
    }

    @OnClick(R.id.top_bar_back_iv)
    public void onViewClicked() {

        // The result must be set before pop so the parent receives it when this fragment leaves
        // the stack.
        this.finishLocation();
        pop();
    }

    private void finishLocation() {

        // selectedIndex 0 means "no location": the result is OK with a null bundle, so the parent
        // tells this case apart by the missing bundle. Index 1 and every other index both put
        // selectedItem under FLAG_LOCATION_INFO.
        if (0 == this.mLocationInfoAdapter.selectedIndex) {
            // 不需要定位信息
            setFragmentResult(RESULT_OK, null);

        } else if (1 == this.mLocationInfoAdapter.selectedIndex) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(FLAG_LOCATION_INFO, this.mLocationInfoAdapter.selectedItem);
            setFragmentResult(RESULT_OK, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable(FLAG_LOCATION_INFO, this.mLocationInfoAdapter.selectedItem);
            setFragmentResult(RESULT_OK, bundle);
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        LogUtil.d(TAG, "Enter onBackPressedSupport.");

        // System back takes the same exit path as the back arrow. Returning true consumes the
        // event, so the default back handling does not pop a second time.
        this.finishLocation();
        this.pop();
        return true;
    }
}
