/*
 * Shows one topic banner image on the discover page and opens the banner's destination when it is
 * tapped. The banner bean travels through the fragment arguments: newInstance stores it,
 * initEventAndData reads it back and loads its cover into the bound image view, and the click
 * handler later reads the same bean to decide where to jump.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.WebActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * discover 页面话题 banner 图片
 */
public class BannerFragment extends BaseFragment {
    public static final String KEY_DISCOVER_TOPIC_BANNER = "key_discover_topic_banner";
    @BindView(R.id.iv_discover_topic_banner)
    RoundedImageView mIvTopicBanner;

    private TopicBannerBean mBannerBean;

    /**
     * Puts the bean in the argument bundle under KEY_DISCOVER_TOPIC_BANNER so it is still there if
     * the fragment is re-created; initEventAndData reads it back from there.
     */
    public static BannerFragment newInstance(TopicBannerBean pos) {
        BannerFragment fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DISCOVER_TOPIC_BANNER, pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_topic_banner;
    }

    @Override
    protected void initEventAndData() {
        Parcelable parcelable = getArguments().getParcelable(KEY_DISCOVER_TOPIC_BANNER);
        // With no bean in the arguments nothing is loaded and mBannerBean stays null, so the click
        // path below depends on this branch having run.
        if (parcelable != null) {
            mBannerBean = (TopicBannerBean) parcelable;
            ImageLoaderUtils.displayImage(mIvTopicBanner, mBannerBean.getCover(), AppResUtil.getColor(R.color.bar_grey));
        }

    }

    @OnClick({R.id.iv_discover_topic_banner})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_discover_topic_banner) {
            bannerJump();
        }
    }

    /**
     * Chooses the destination from the jump type: 1 opens WebActivity with the banner URL under
     * "load_url", 2 and 3 open a video list fragment built from the jump info, 4 does nothing, and
     * any other value shows an error toast.
     */
    private void bannerJump() {
        if (mBannerBean.getJumpType() == 1) {  //Web页面
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("load_url", mBannerBean.getUrl());
            mActivity.startActivity(intent);
        } else if (mBannerBean.getJumpType() == 2) {  //话题视频列表
            startInNewActivity(SameTopicTagVideoListFragment.newInstance(mBannerBean.getJumpInfo()),1);
        } else if (mBannerBean.getJumpType() == 3) {  //同标签视频列表
            startInNewActivity(SameVideoTagVideoListFragment.newInstance(mBannerBean.getJumpInfo()),1);
        } else if (mBannerBean.getJumpType() == 4) {  //不跳转
        } else {
            ToastUtils.s(mActivity, "未知错误");
        }
    }
}
