/*
 * Shows one sub-level of the region picker, either provinces or cities, chosen by a flag in the
 * arguments and loaded through SelectRegionPresenter. newInstance packs the parent's lines value,
 * the level flag and the region name so far. initEventAndData reads them back and asks for the
 * matching list, which arrives in loadCountrySuccess. A row with further levels opens another
 * instance in city mode; a final row passes the full name to PersonalInformationFragment. The name
 * grows by one comma-joined part per screen, for example 中国, then 中国,广东, then 中国,广东,深圳.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.SelectRegionContract;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.presenters.SelectRegionPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.SelectCountryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SelectProvinceFragment extends BaseFragment implements SelectRegionContract.View {

    private static final String TAG = "SelectProvinceFragment";
    private static final String COUNTRY_LINES = "country_lines";
    private static final String ISPROVINCE = "is_province";
    private static final String REGION_NAME = "region_name";
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_select_province)
    RecyclerView mRvSelectProvince;
    private SelectRegionPresenter mSelectRegionPresenter;
    private String mRegionName;

    /**
     * lines is a boxed Long and putLong unboxes it, so passing null throws a NullPointerException.
     */
    public static SelectProvinceFragment newInstance(String regionName,
            Long lines, boolean isProvince) {
        SelectProvinceFragment fragment = new SelectProvinceFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(COUNTRY_LINES, lines);
        bundle.putBoolean(ISPROVINCE, isProvince);
        bundle.putString(REGION_NAME, regionName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_province;
    }

    @Override
    protected void initEventAndData() {
        mTvTitle.setText(R.string.select_region);
        Bundle arguments = getArguments();
        // Needs the arguments set by newInstance; the lines value selects which children the
        // presenter loads.
        long lines = arguments.getLong(COUNTRY_LINES);
        boolean isProvince = arguments.getBoolean(ISPROVINCE);
        mRegionName = arguments.getString(REGION_NAME);
        mSelectRegionPresenter = new SelectRegionPresenter(this);
        // Only SelectCountryFragment passes true. Instances opened from this class pass false, so
        // the next level down loads cities.
        if (isProvince) {
            mSelectRegionPresenter.getProvinceList(lines);
        } else {
            mSelectRegionPresenter.getCityeList(lines);
            LogUtil.d(TAG, "lines = " + lines);
        }
    }

    @Override
    public void loadCountrySuccess(ArrayList<CountryBean> data) {
        SelectCountryAdapter selectCountryAdapter = new SelectCountryAdapter();
        selectCountryAdapter.setNewData(data);
        View headerView = View.inflate(mActivity, R.layout.item_textview, null);
        TextView textView = headerView.findViewById(R.id.tv_content);
        textView.setText(R.string.all);
        selectCountryAdapter.addHeaderView(headerView);
        selectCountryAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        mRvSelectProvince.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSelectProvince.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRvSelectProvince.setAdapter(selectCountryAdapter);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        pop();
    }

    /**
     * 处理列表项的click事件
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            CountryBean info = (CountryBean) baseQuickAdapter.getData().get(i);
            if (info.isHasNext()) {
                long lines = info.getLines();
                start(SelectProvinceFragment
                        .newInstance(mRegionName + "," + info.getName(), lines, false));
            } else {
                String tem = mRegionName + "," + info.getName();
                PersonalInformationFragment topFragment = findFragment(PersonalInformationFragment.class);
                // If no PersonalInformationFragment is on the stack, a new one is built with null
                // arguments and started instead.
                if (null == topFragment) {
                    topFragment = PersonalInformationFragment.newInstance(null, null);
                }
                Bundle bundle = new Bundle();
                bundle.putString("key_region_code", tem);
                topFragment.putNewBundle(bundle);
                start(topFragment, 2);
            }
        }
    };

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSelectRegionPresenter.destroy();
    }

}
