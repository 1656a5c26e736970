/*
 * Shows the top level of a region picker: a country list loaded by SelectRegionPresenter, with
 * three header rows above it, one of which shows the device's current place from the Tencent
 * location SDK. initEventAndData creates the region presenter, the location callback and the
 * LocationPresenter. loadCountrySuccess then builds the list and starts locating only at its end,
 * so the location header view exists before tencentLocationInfoCallBack writes to it. Choosing a
 * final entry, or tapping the located place, passes a comma-joined region name to
 * PersonalInformationFragment in a Bundle; entries with sub-levels open SelectProvinceFragment
 * instead.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.LocationContract;
import com.melvoro.aibanclient.contract.SelectRegionContract;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.presenters.LocationPresenter;
import com.melvoro.aibanclient.presenters.SelectRegionPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.SelectCountryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;

public class SelectCountryFragment extends BaseFragment implements SelectRegionContract.View {

    private static final String TAG = "SelectCountryFragment";

    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_select_country)
    RecyclerView mRvSelectCountry;
    //选择国家地区Presenter
    private SelectRegionPresenter mSelectRegionPresenter;
    //显示定位地区的控件
    private TextView mTargetedLocation;
    //自定义定位模块接口实现类
    private LocationContract.View mLocationContractView;
    //定位管理类
    private LocationPresenter mLocationPresenter;
    //定位成功标志
    private boolean mGetLocationSuccess;
    /**
     * Nation, province and city from the last non-null fix. The location header's click handler
     * trims the province and city suffixes and writes the result back into these fields.
     */
    private String mNation;
    private String mProvince;
    private String mCity;

    public static SelectCountryFragment newInstance() {
        return new SelectCountryFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_country;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }

    private void initView(){
        mTvTitle.setText(AppResUtil.getResString(R.string.select_region));
    }

    /**
     * Order matters here: initLocationView must run before the LocationPresenter is built, because
     * the presenter is given mLocationContractView and that field is null until initLocationView
     * assigns it.
     */
    private void initData(){
        //数据加载
        mSelectRegionPresenter = new SelectRegionPresenter(this);
        // The list is built in loadCountrySuccess, which this fragment receives as
        // SelectRegionContract.View.
        mSelectRegionPresenter.start();
        //初始化腾讯定位接口实现类
        initLocationView();
        //定位管理类，用来管理LocationContract接口实现类
        mLocationPresenter = new LocationPresenter(mLocationContractView);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSelectRegionPresenter.destroy();
        mLocationPresenter.stopLocationWithTencentMap();
    }

    /**
     * 成功加载国家列表回调
     * @param data
     */
    @Override
    public void loadCountrySuccess(ArrayList<CountryBean> data) {
        SelectCountryAdapter selectCountryAdapter = new SelectCountryAdapter();
        selectCountryAdapter.setNewData(data);
        View headerTextView = View.inflate(mActivity, R.layout.item_textview, null);
        TextView targetedLocationTextView = headerTextView.findViewById(R.id.tv_content);
        targetedLocationTextView.setText(R.string.targeted_location);
        selectCountryAdapter.addHeaderView(headerTextView);

        View headerLocationView = View.inflate(mActivity, R.layout.item_location, null);
        mTargetedLocation = headerLocationView.findViewById(R.id.tv_content);
        // Taps do nothing until a non-null fix has set mGetLocationSuccess. Example: nation 中国,
        // province 广东省 and city 深圳市 give the string 中国,广东,深圳.
        mTargetedLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGetLocationSuccess){
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(mNation)) {
                        sb.append(mNation);
                    }
                    if (!TextUtils.isEmpty(mProvince)) {
                        //将后缀文字隐藏
                        if (mProvince.endsWith("省")) {
                            // The trimmed name is stored back in the field, so a later tap finds
                            // no suffix to strip. A new fix brings back the full name.
                            mProvince = mProvince.substring(0, mProvince.length() - 1);
                        }
                        sb.append(",").append(mProvince);
                    }
                    if (!TextUtils.isEmpty(mCity)) {
                        //去掉市的后缀
                        if (mCity.endsWith("市")) {
                            mCity = mCity.substring(0, mCity.length() - 1);
                        }
                        sb.append(",").append(mCity);
                    }
                    String tem = sb.toString();
                    // Passes the joined name under key_region_code to the
                    // PersonalInformationFragment already on the stack, then starts it with the
                    // same argument 2 that the list-row path uses.
                    PersonalInformationFragment topFragment = findFragment(PersonalInformationFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_region_code", tem);
                    topFragment.putNewBundle(bundle);
                    start(topFragment, 2);
                }
            }
        });
        selectCountryAdapter.addHeaderView(headerLocationView);
        View headerView = View.inflate(mActivity, R.layout.item_textview, null);
        TextView tvRecommendTextView = headerView.findViewById(R.id.tv_content);
        tvRecommendTextView.setText(R.string.all);
        selectCountryAdapter.addHeaderView(headerView);

        // Selection goes through child-view clicks, which mOnItemChildClickListener handles.
        selectCountryAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        mRvSelectCountry.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRvSelectCountry.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRvSelectCountry.setAdapter(selectCountryAdapter);
        //开始定位
        mLocationPresenter.beginLocationWithTencentMap();
    }

    /**
     * Builds the callback object that LocationPresenter reports to. Only
     * tencentLocationInfoCallBack and tryToOpenLocationService act on the result.
     */
    private void initLocationView() {
        mLocationContractView = new LocationContract.View() {
            @Override
            public void tencentLocationInfoCallBack(TencentLocation tencentLocation) {
                // A null fix shows the "cannot get location" text and leaves mGetLocationSuccess
                // as it was. A non-null fix stores its three parts and enables the header tap.
                if (tencentLocation != null) {
                    mNation = tencentLocation.getNation();
                    mProvince = tencentLocation.getProvince();
                    mCity = tencentLocation.getCity();
                    // The display joins the parts with spaces and keeps the suffixes; the tap
                    // handler builds the comma form.
                    mTargetedLocation.setText(mNation + " "
                            + mProvince + " " + mCity);
                    mGetLocationSuccess = true;
                } else {
                    mTargetedLocation.setText("无法获取位置信息");
                }
            }

            @Override
            public void locationInfoCallBack(Location location) {
                //我们这里用到的是腾讯地图库，暂时不关注这个回调方法
            }

            @Override
            public Activity getViewActivity() {
                return mActivity;
            }

            @Override
            public void tryToOpenLocationService() {
                // Opens the system location settings screen. Request code 101 is the value
                // onActivityResult checks when the user comes back.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 101);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are released when the view is torn down.
        mLocationPresenter.destroy();
        mSelectRegionPresenter.destroy();
    }

    /**
     * 处理列表项的click事件
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            LogUtil.d(TAG, "点击了position--" + i);
            if (!baseQuickAdapter.getData().isEmpty()) {
                CountryBean info = (CountryBean) baseQuickAdapter.getData().get(i);
                if (info.isHasNext()) {
                    long lines = info.getLines();
                    start(SelectProvinceFragment.newInstance(info.getName(), lines, true));
                } else {
                    String tem = info.getName();
                    PersonalInformationFragment topFragment = findFragment(PersonalInformationFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_region_code", tem);
                    topFragment.putNewBundle(bundle);
                    start(topFragment, 2);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "Enter onActivityResult : requestCode : " + requestCode
                + " ; resultCode : " + resultCode);
        //请求开启GPS位置服务回传请求
        if (101 == requestCode) {
            LocationManager locationManager = (LocationManager) MelvoRoClientApplication
                    .mMelvoRoClientApplicationContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationPresenter.beginLocationWithTencentMap();
            } else {
                mTargetedLocation.setText("无法获取位置信息");
                showToast(getString(R.string.open_location_service_fail));
            }
        }
    }
}
