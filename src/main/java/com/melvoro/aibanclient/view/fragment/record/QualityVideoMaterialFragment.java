/*
 * Shows a screen for picking high-quality video material, made of a five-column grid of remote
 * categories, a tab strip, and a pager of three video list pages that each get the same
 * video-selection listener. onLazyInitView builds the parts in order: data and grid first, then
 * tabs, then the pager. It also asks the presenter for categories, which onClassifyListCallback
 * writes into the grid's backing list. Tapping a category or the search entry opens a
 * SimpleQualityVideoListFragment through loadBrotherFragment. Tab titles and pager stay in step
 * both ways: title clicks move the pager, and pager events are forwarded to the indicator.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.video.MaterialVideoClassifyDataContract;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.video.MaterialVideoClassifyDataPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.adapter.video.VideoMaterialClassifyAdapter;
import com.melvoro.aibanclient.view.custom.listener.OnVideoItemSelectedListener;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleQualityVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 精品视频素材加载界面Fragment
 */

public class QualityVideoMaterialFragment extends BaseFragment implements MaterialVideoClassifyDataContract.View {

    private static final String TAG = "MelvoRo_" + QualityVideoMaterialFragment.class.getSimpleName();

    @BindView(R.id.quality_video_classify_rv)
    RecyclerView qualityVideoClassifyRv;
    @BindView(R.id.magic_indicator_quality_video_tab)
    MagicIndicator magicIndicatorQualityVideoTab;
    @BindView(R.id.vp_quality_video_content)
    ViewPager vpQualityVideoContent;

    /**
     * Holds the three pager pages; it is filled in initViewPager and cleared in onDestroy.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until initData reads the string array resource, and null again after onDestroy.
     */
    private String[] titleList;

    /**
     * Final, so the instance given to setNewData stays the same; onClassifyListCallback refills it
     * in place instead of replacing it.
     */
    private final List<RemoteClassifyData> mVideoMaterialClassifyList = new ArrayList<>();
    private VideoMaterialClassifyAdapter mVideoMaterialClassifyAdapter;
    private MaterialVideoClassifyDataContract.Presenter mMaterialVideoClassifyDataPresenter;
    // 视频点击回调监听
    private OnVideoItemSelectedListener mOnVideoItemSelectedListener;

    /**
     * The adapter position is used directly as an index into mVideoMaterialClassifyList. The
     * tapped category, the integer 5 and the current selection listener go into a new list
     * fragment opened through loadBrotherFragment.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // 类别点击回调
                    loadBrotherFragment(SimpleQualityVideoListFragment
                            .newInstance(5, mVideoMaterialClassifyList.get(position),mOnVideoItemSelectedListener));
                }
            };

    /**
     * The listener is set before lazy init runs, so the pages created later in initViewPager
     * receive it.
     */
    public static QualityVideoMaterialFragment newInstance(OnVideoItemSelectedListener onVideoItemSelectedListener) {
        QualityVideoMaterialFragment fragment = new QualityVideoMaterialFragment();
        fragment.setOnVideoItemSelectedListener(onVideoItemSelectedListener);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

        // Must run first because it loads titleList, which both the tab count and the pager
        // adapter read.
        initData();

        initTabLayout();

        initViewPager();

    }

    private void initData() {
        titleList = getResources().getStringArray(R.array.quality_video_tab);

        mVideoMaterialClassifyAdapter = new VideoMaterialClassifyAdapter();
        mVideoMaterialClassifyAdapter.setNewData(mVideoMaterialClassifyList);
        mVideoMaterialClassifyAdapter.setOnItemChildClickListener(onItemChildClickListener);

        // Five categories per row; the divider below adds white spacing between cells from the
        // horizontal and vertical span dimension resources.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5);
        qualityVideoClassifyRv.setLayoutManager(gridLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new NoSideGridItemDivider.Builder(getActivity())
                .setColorResource(R.color.white).setHorizontalSpan(R.dimen.common_dp_33)
                .setVerticalSpan(R.dimen.common_dp_14)
                .build();
        qualityVideoClassifyRv.addItemDecoration(itemDecoration);

        qualityVideoClassifyRv.setAdapter(mVideoMaterialClassifyAdapter);

        // The presenter gets this fragment as its view and is asked for categories at once. The
        // grid stays empty until onClassifyListCallback supplies data, since the list starts
        // empty.
        mMaterialVideoClassifyDataPresenter = new MaterialVideoClassifyDataPresenter(this);
        mMaterialVideoClassifyDataPresenter.getTableClassifyList();

    }

    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Covers titleList being null before initData or after onDestroy; in that case
                // there are zero tabs.
                return titleList == null ? 0 : titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // getDimension returns pixels and the size is set in COMPLEX_UNIT_PX, so the
                // dimension is not scaled a second time; the padding values are raw pixels.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to getCount() - 1, so it stays inside titleList.
                simplePagerTitleView.setText(titleList[index]);
                //设置选择颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FA628F"));

                //设置未选中颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));

                //设置内边距
                simplePagerTitleView.setPadding(60, 0, 60, 0);

                //设置字体大小
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_px_45));
                // A title click only moves the pager; the indicator's selection then follows
                // through the page listener added in initViewPager.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpQualityVideoContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicatorQualityVideoTab.setNavigator(commonNavigator);

    }

    private void initViewPager() {
        // Three pages are created with the integers 1, 2 and 3, each given the listener as it is
        // now. A later setOnVideoItemSelectedListener call does not reach these pages.
        mFragments.add(SimpleQualityVideoListFragment.newInstance(1,mOnVideoItemSelectedListener));
        mFragments.add(SimpleQualityVideoListFragment.newInstance(2,mOnVideoItemSelectedListener));
        mFragments.add(SimpleQualityVideoListFragment.newInstance(3,mOnVideoItemSelectedListener));
        // titleList supplies the page titles and comes from the same array that sets the tab
        // count.
        TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(
                getChildFragmentManager(), mFragments, titleList);
        vpQualityVideoContent.setAdapter(adapter);

        // Forwards every pager callback to the MagicIndicator so swipes move the tab highlight;
        // without this the indicator would not follow the pager.
        vpQualityVideoContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicatorQualityVideoTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicatorQualityVideoTab.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicatorQualityVideoTab.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 进入搜索精品视频
     */
    @OnClick(R.id.search_quality_video_tv)
    public void onViewClicked() {

        // Search opens a separate list fragment with the integer 4 instead of switching tabs.
        loadBrotherFragment(SimpleQualityVideoListFragment.newInstance(4,mOnVideoItemSelectedListener));

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onDestroy() {
        // Dropping the listener here means this fragment no longer keeps the caller's object
        // reachable.
        mOnVideoItemSelectedListener = null;
        if (null != titleList) {
            titleList = null;
        }
        if (null != mFragments) {
            // Clears the page list so the page fragments are no longer referenced from this field.
            mFragments.clear();
        }
        super.onDestroy();
    }

    public void setOnVideoItemSelectedListener(OnVideoItemSelectedListener mOnVideoItemSelectedListener) {
        this.mOnVideoItemSelectedListener = mOnVideoItemSelectedListener;
    }

    @Override
    public void onClassifyListCallback(ArrayList<RemoteClassifyData> remoteClassifyDataEntityArrayList) {
        LogUtil.d(TAG,"Enter onClassifyListCallback size : " + (remoteClassifyDataEntityArrayList == null ? null : remoteClassifyDataEntityArrayList.size()));
        // A null result leaves the current categories on screen, while an empty list clears them.
        // For example, 10 items fill two rows of the five-column grid.
        if(null != remoteClassifyDataEntityArrayList){
            mVideoMaterialClassifyList.clear();
            mVideoMaterialClassifyList.addAll(remoteClassifyDataEntityArrayList);
            mVideoMaterialClassifyAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_quality_video_material;
    }
}
