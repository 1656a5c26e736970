/*
 * Hosts a three-page picker where the user selects up to five image or video items, turns the
 * selection into one video file, and passes that file to a crop screen. Child pages report picks
 * and removals through the listener methods, which keep mMaterialVideoList and
 * softReferenceMaterialVideoItemList aligned by index and redraw the horizontal selected-items
 * bar. Pressing next runs startToComposerMaterialItems, which consumes the selection from the
 * front and pauses at each asynchronous image compose, trim or download. The listener for each of
 * those steps adds its output path to mMaterialVideoComposerPaths and re-enters the loop. Once the
 * selection is used up, startComposeAllVideos either keeps the single path or joins all paths, and
 * finishLoadMaterialVideo opens the crop screen, whose result comes back through onFragmentResult.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.contract.video.MaterialVideoComposerContract;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.data.model.bean.video.VideoCropInfo;
import com.melvoro.aibanclient.data.model.event.UploadVideoFinishEvent;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.MaterialVideoItem;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.presenters.video.MaterialVideoComposerPresenter;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.view.adapter.MaterialVideoAdapter;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.listener.OnVideoItemSelectedListener;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.recycle_divider.SimpleItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.CropVideoFragment;
import com.melvoro.aibanclient.view.fragment.publish.LoadLocalVideoFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the OnVideoItemSelectedListener handed to every child page, so all pages share one
 * selection list, one direction limit and one count limit owned by this fragment.
 */
public class LoadVideoMaterialFragment extends BaseFragment implements
                                                            OnVideoItemSelectedListener {

    private static final String TAG = "MelvoRo_" + LoadVideoMaterialFragment.class.getSimpleName();

    /**
     * The two modes chosen in newInstance. RESULT_LOAD_MATERIAL_FOR_RECORD is also the request
     * code used when the crop screen is opened in record mode, which is why onFragmentResult
     * compares requestCode against it.
     */
    public static final int RESULT_LOAD_MATERIAL_FOR_RECORD = 0;
    public static final int RESULT_LOAD_MATERIAL_FOR_UPLOAD = 1;

    /**
     * Bundle key under which handleResultForRecord returns the final video path to whoever started
     * this fragment.
     */
    public static final String MATERIAL_VIDEO_FILE_PATH = "LOAD_MATERIAL_FOR_RECORD_FILE_PATH";
    /**
     * Enforced after the add in onVideoItemSelected: a sixth item is appended, the size check
     * fails, and the item is rolled back.
     */
    private static final int MAX_SELECTED_VIDEO_LIMIT = 5;

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.magic_indicator_video_kind_selector)
    MagicIndicator magicIndicatorVideoKindSelector;
    @BindView(R.id.cl_selected_videos_bar)
    ConstraintLayout clSelectedVideosBar;
    @BindView(R.id.tv_selected_video_total_time)
    TextView tvSelectedVideoTotalTime;
    @BindView(R.id.rv_selected_videos_list)
    RecyclerView rvSelectedVideosList;

    private String[] titleList;
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds the page-side originals of the selected items, aligned by index with
     * mMaterialVideoList, so their selected flag can be cleared when a clone leaves the list.
     * Every add and remove must touch both lists at the same index, and
     * handleResultOnlyCropInOutPoint also reads an original back by that index.
     */
    private final List<SoftReference<MaterialVideoItem>> softReferenceMaterialVideoItemList = new ArrayList<>();
    /**
     * Holds clones of the selected items in pick order, which is also the compose order. The bar
     * adapter shows this list, and startToComposerMaterialItems empties it as it works.
     */
    private final List<MaterialVideoItem> mMaterialVideoList = new ArrayList<>();
    /**
     * Collects output paths in the order the compose loop produces them: image-compose results,
     * trimmed files, downloaded files and untouched video paths. startComposeAllVideos joins them
     * in that order.
     */
    private final List<String> mMaterialVideoComposerPaths = new ArrayList<>();
    /**
     * Crop settings returned by the crop screen, keyed by StringUtils.toMD5 of the video path
     * through the three helper methods near the end of the class. A lookup with no entry returns
     * null, which the compose loop reads as "use as is" for type 1 and "download first" for type
     * 3.
     */
    private final Map<String, VideoCropInfo> materialVideoCropInfoMap = new HashMap<>();

    private MaterialVideoComposerContract.Presenter mMaterialVideoComposerPresenter;
    private PublishProgressPopView mPublishProgressPopView;
    private MaterialVideoAdapter mMaterialVideoAdapter;
    private int resultLoadMaterial = RESULT_LOAD_MATERIAL_FOR_RECORD;
    private int importVideoDirectionType = 0;//进入选择界面的type 用于区分
    /**
     * The direction type that new picks must match, where 0 means no restriction. It starts equal
     * to importVideoDirectionType, narrows to the first directed pick in record mode, and falls
     * back to importVideoDirectionType whenever the selection becomes empty.
     */
    private int importVideoDirectionTypeLimit = 0;
    /**
     * Reset to 1 at each next-step click and raised to 2 when any item in the pass has direction
     * type 2. It is passed to both composeImages and composeVideos.
     */
    private int directionModel = 1;//合成是否旋转
    /**
     * Path last sent to the crop screen. handleResultForRecord falls back to it when the crop
     * result carries no Bundle.
     */
    private String finalVideoPath;
    /**
     * Adapter position of the item whose single download is running, used for partial progress
     * redraws of that row only.
     */
    private int selectedPosition;
    /**
     * Non-null while a single-item download is running, and acts as a one-at-a-time guard. It is
     * cleared in both the success and the failure callbacks of singleVideoDownLoadResultListener.
     */
    private QualityMaterialVideo currentDownLoadMaterialVideoItem;

    /**
     * A direction type of 0 leaves new picks unrestricted, because every direction check in
     * onVideoItemSelected ignores a limit of 0.
     */
    public static LoadVideoMaterialFragment newInstance(int resultLoadMaterial) {
        return newInstance(resultLoadMaterial, 0);
    }

    /**
     * Stores the mode and direction on fields before the fragment is shown.
     * setImportVideoDirectionType also seeds the active limit.
     */
    public static LoadVideoMaterialFragment newInstance(int resultLoadMaterial, int importVideoDirectionType) {
        LoadVideoMaterialFragment fragment = new LoadVideoMaterialFragment();
        fragment.setResultLoadMaterial(resultLoadMaterial);
        fragment.setImportVideoDirectionType(importVideoDirectionType);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so UploadVideoFinishEvent is received only
        // while this fragment's view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.iv_exit, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                onBackPressedSupport();
                break;

            case R.id.tv_next_step:
                // Guards the compose pass, so startToComposerMaterialItems is never entered from a
                // click with an empty selection.
                if (mMaterialVideoList.isEmpty()) {
                    ToastUtils.s(getContext(),
                            getString(R.string.please_selected_material_videos_hint));
                } else {
                    // Reset before each pass so that a landscape item from an earlier, interrupted
                    // pass does not force direction 2 on a new one.
                    this.directionModel = 1;
                    // Cleared before the pass because the type 3 branches of the loop append new
                    // material info entries through addVideoMaterialInfo.
                    SPHelper.getInstance().clearVideoMaterialInfoByEffectType(2);
                    // The loop and the startComposeAllVideos path dereference
                    // mPublishProgressPopView without a null check, so it must be created here
                    // before startToComposerMaterialItems runs.
                    mPublishProgressPopView = new PublishProgressPopView(mActivity);
                    mPublishProgressPopView.updatePublishHint(getString(R.string.handle_material_video_hint));
                    mPublishProgressPopView.updateProgress(0);
                    mPublishProgressPopView.showPopupWindow();
                    startToComposerMaterialItems();
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initEventAndData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//UploadVideoFinishEvent
    public void onMessageEvent(UploadVideoFinishEvent event) {
        // Closes the picker when an upload-finished event arrives on the main thread.
        onBackPressedSupport();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_load_video_material;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Order matters here: initData loads titleList, which the tab navigator and the pager
        // adapter built next both read, and initSelectedList needs the bound RecyclerView.
        initData();
        initTabLayout();
        initViewPager();
        initSelectedList();
        // In record mode the pager opens on page index 2, the QualityVideoMaterialFragment added
        // third in initViewPager.
        if (RESULT_LOAD_MATERIAL_FOR_RECORD == resultLoadMaterial) {
            vpContent.setCurrentItem(2);
        }
    }

    private void initViewPager() {
        // Page order fixes the tab index. Indices 0 and 1 are the two LoadLocalVideoFragment pages
        // and index 2 is the quality material page, all sharing this fragment as listener.
        mFragments.add(
                LoadLocalVideoFragment.newInstance(2, 1, this));
        mFragments.add(
                LoadLocalVideoFragment.newInstance(2, 2, this));
        mFragments.add(
                QualityVideoMaterialFragment.newInstance(this));

        TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(
                getChildFragmentManager(), mFragments, titleList);
        vpContent.setAdapter(tabLayoutViewPagerAdapter);
        // Forwards every pager event to the MagicIndicator so the highlighted title follows
        // swipes. The click listener in initTabLayout handles the other direction.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicatorVideoKindSelector.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicatorVideoKindSelector.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicatorVideoKindSelector.onPageScrollStateChanged(i);
            }
        });
    }

    private void initData() {
        // Loads the tab titles, which must exist before initTabLayout and initViewPager read them.
        titleList = getResources().getStringArray(R.array.quality_material_video_tab);
        mMaterialVideoComposerPresenter = new MaterialVideoComposerPresenter();
    }

    private void initSelectedList() {
        mMaterialVideoAdapter = new MaterialVideoAdapter();
        // The adapter is given mMaterialVideoList, and each later change to that list in this
        // class is followed by a notify call so the bar redraws.
        mMaterialVideoAdapter.setNewData(mMaterialVideoList);
        mMaterialVideoAdapter.setOnItemChildClickListener(onItemChildClickListener);
        rvSelectedVideosList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between thumbnails in the horizontal bar, converted with DeviceUtils.dip2px from
        // dimension resources.
        rvSelectedVideosList.addItemDecoration(
                new SimpleItemDivider(
                        DeviceUtils.dip2px(getResources().getDimension(R.dimen.common_px_15)),
                        0,
                        DeviceUtils.dip2px(getResources().getDimension(R.dimen.common_px_27)))
        );
        rvSelectedVideosList.setAdapter(mMaterialVideoAdapter);
    }

    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 if titleList is not loaded yet, so the navigator builds no titles
                // before initData has run.
                return titleList == null
                        ? 0
                        : titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The index maps one to one onto the pager pages, so titleList must have the same
                // order and length as mFragments.
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setSelectedColor(
                        Color.parseColor("#FA628F")
                );
                simplePagerTitleView.setNormalColor(
                        Color.parseColor("#333333")
                );
                // The dimension is truncated to int for padding, while the text size keeps the
                // float value in pixels.
                simplePagerTitleView.setPadding(
                        (int) getResources().getDimension(R.dimen.common_px_180),
                        0,
                        (int) getResources().getDimension(R.dimen.common_px_180),
                        0
                );
                simplePagerTitleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_px_45)
                );
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager, and the page listener then updates the
                        // indicator.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the navigator no indicator view, so only the selected and
                // normal title colors mark the current tab.
                return null;
            }
        });
        magicIndicatorVideoKindSelector.setNavigator(commonNavigator);
    }

    @Override
    public void onSupportVisible() {
        // Clears full-screen mode and forces it off while this page is visible, so the status bar
        // shows even if an earlier screen hid it.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onSupportVisible();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment first, then defers to the base handling, whose return value is passed
        // back.
        pop();
        return super.onBackPressedSupport();
    }


    /**
     * Download and save callbacks may arrive off the main thread. This re-enters the compose loop
     * on the UI thread, where the pop view and adapter are touched.
     */
    private void startToComposerMaterialItemsInMainThread() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startToComposerMaterialItems();
            }
        });
    }

    /**
     * Posts to the UI thread and ignores updates once the pop view is gone or dismissed, so late
     * progress from a finished job does nothing.
     */
    private void updateProgressBarProgress(final int newProgress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.updateProgress(newProgress);
                }
            }
        });
    }

    /**
     * Safe to call twice; the second call finds the pop view not showing and skips it.
     */
    private void dismissProgressBar() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.dismissNow();
                }
            }
        });
    }

    /**
     * Consumes mMaterialVideoList from the front. Leading images are gathered and composed into
     * one video. A type 1 video is trimmed if it has crop settings, or else added to
     * mMaterialVideoComposerPaths. A type 3 item is downloaded when it has no crop settings,
     * trimmed when they require it, and used as is otherwise. Each asynchronous step breaks out of
     * the loop, and its listener adds the output path and calls back in, so the method runs once
     * per step until the list is empty.
     */
    private void startToComposerMaterialItems() {
        // Reached when a callback re-enters after the last item was consumed, for example after
        // the final trim or download.
        if (mMaterialVideoList.size() == 0) {
            startComposeAllVideos();
            return;
        }
        List<String> composeImagesPathList = null;
        // For example, with [image A, video B, image C] and no crop settings, the first pass
        // collects A, sees B is not an image, and composes [A] with B still in the list. The
        // second pass adds B's path and collects C, which is last, so it composes [C]. The third
        // pass finds the list empty and composes [videoA, B, videoC] in the original order.
        Iterator<MaterialVideoItem> iterator = mMaterialVideoList.iterator();
        while (iterator.hasNext()) {
            MaterialVideoItem next = iterator.next();
            // Taken before any removal, so it is the item's current position and also the matching
            // slot in softReferenceMaterialVideoItemList.
            int index = mMaterialVideoList.indexOf(next);
            //如果选中为横屏就是横屏模式
            if (2 == next.getVideoDirectionType()) {
                this.directionModel = 2;
            }
            if (2 == next.getMaterialType()) {
                //如果是图片，先合成图片，先把图片添加到合成列表中，在合成列表中添加移除，如果用索引会有问题。
                if (composeImagesPathList == null) {
                    composeImagesPathList = new ArrayList<>();
                }
                composeImagesPathList.add(next.getFilePath());
                next.setItemSelectedStatus(false);
                // The item is removed from both aligned lists at the same index, and the page
                // original is unselected so the page shows it as free again.
                iterator.remove();
                SoftReference<MaterialVideoItem> softReference =
                        softReferenceMaterialVideoItemList.remove(index);
                if (softReference != null && softReference.get() != null) {
                    softReference.get()
                            .setItemSelectedStatus(false);
                }
                //如果不是最后一项，先合成图片，合成完成之后再其他操作，如果是最后一项那么直接合成全部
                if (iterator.hasNext()) {
                    continue;
                }
            }
            //如果合成List不为空需要先去合成图片，重点： 这里不是else 非常重要
            if (composeImagesPathList != null) {
                mPublishProgressPopView.updatePublishHint(getString(R.string.under_compose_images_hint));
                mPublishProgressPopView.updateProgress(0);
                // Passes a copy of the gathered image paths and an output path derived from the
                // first image. Breaking here leaves all later items in the list for the pass that
                // composeImagesPLVideoSaveListener starts on success.
                mMaterialVideoComposerPresenter.composeImages(new ArrayList<>(composeImagesPathList),
                        RecordVideoConfig.getMaterialVideoFilePath(composeImagesPathList.get(0)),
                        composeImagesPLVideoSaveListener, directionModel);
                break;
            } else {
                //如果是视频 先求出路径，先移除对象，在去除对象的裁剪信息如果需要就进行写入方法，在检测如果存在就剪切
                //如果不存在则添加至等待合成视频列表
                if (1 == next.getMaterialType()) {
                    String filePath = next.getFilePath();
                    next.setItemSelectedStatus(false);
                    iterator.remove();
                    //SoftReference 也需要移除。
                    SoftReference<MaterialVideoItem> softReference =
                            softReferenceMaterialVideoItemList.remove(index);
                    if (softReference != null && softReference.get() != null) {
                        softReference.get()
                                .setItemSelectedStatus(false);
                    }
                    VideoCropInfo videoCropInfo = getMaterialVideoCropInfo(filePath);
                    //如果需要裁剪就裁切完成再添加到裁切列表。否则直接添加将裁切列表
                    if (videoCropInfo != null && !videoCropInfo.noNeedVideoNeedCrop) {
                        mPublishProgressPopView.updatePublishHint(getString(R.string.under_trim_video_hint));
                        mPublishProgressPopView.updateProgress(0);
                        // Writes the trimmed clip to RecordVideoConfig.getVideoFileBakPath of the
                        // source, using the stored speed and in/out points.
                        // trimVideoPLVideoSaveListener adds that output path and resumes the loop.
                        mMaterialVideoComposerPresenter.trimVideo(getContext(),
                                videoCropInfo.videoPath,
                                RecordVideoConfig.getVideoFileBakPath(videoCropInfo.videoPath),
                                videoCropInfo.playSpeed,
                                videoCropInfo.mLeftProgressPos, videoCropInfo.mRightProgressPos,
                                trimVideoPLVideoSaveListener);
                        break;
                    } else {
                        // Without crop settings, or with settings marked as needing no crop, the
                        // original file path is used directly.
                        mMaterialVideoComposerPaths.add(filePath);
                        //如果列表中是最后一个那么就直接进行下一步。
                        if (iterator.hasNext()) {
                            continue;
                        } else {
                            // Only reached for the last item, so the loop ends right after the
                            // final compose starts.
                            startComposeAllVideos();
                        }
                    }
                }
                // Type 3 items are the downloadable quality materials, handled by whether crop
                // settings were already stored for their file path.
                if (3 == next.getMaterialType()) {
                    String filePath = next.getFilePath();
                    // Looked up before removal, by the item's own file path, the same key the crop
                    // result was stored under.
                    VideoCropInfo videoCropInfo = getMaterialVideoCropInfo(filePath);
                    next.setItemSelectedStatus(false);
                    iterator.remove();
                    SoftReference<MaterialVideoItem> softReference =
                            softReferenceMaterialVideoItemList.remove(index);
                    if (softReference != null && softReference.get() != null) {
                        softReference.get()
                                .setItemSelectedStatus(false);
                    }
                    if (videoCropInfo != null) {
                        if (videoCropInfo.noNeedVideoNeedCrop) {
                            // The already downloaded file is used untouched, and the loop goes on
                            // or finishes just as in the type 1 branch.
                            mMaterialVideoComposerPaths.add(filePath);
                            if (iterator.hasNext()) {
                                continue;
                            } else {
                                startComposeAllVideos();
                                break;
                            }
                        } else {
                            mPublishProgressPopView.updatePublishHint(getString(R.string.under_trim_video_hint));
                            mPublishProgressPopView.updateProgress(0);
                            mMaterialVideoComposerPresenter.trimVideo(getContext(),
                                    videoCropInfo.videoPath,
                                    RecordVideoConfig.getVideoFileBakPath(videoCropInfo.videoPath),
                                    videoCropInfo.playSpeed,
                                    videoCropInfo.mLeftProgressPos, videoCropInfo.mRightProgressPos,
                                    trimVideoPLVideoSaveListener);
                            // Records this material's classification, uuid and effect type for the
                            // item being trimmed.
                            SPHelper.getInstance()
                                    .addVideoMaterialInfo(new RequestSaveVideoInfo.MaterialInfo(videoCropInfo.classification,
                                            videoCropInfo.videoUuid,
                                            videoCropInfo.effectType));
                            break;
                        }
                    } else {
                        // With no crop settings stored, the file is fetched first.
                        // downLoadResultListener adds the downloaded path and resumes the loop.
                        mPublishProgressPopView.updatePublishHint(getString(R.string.under_download_video_hint));
                        mPublishProgressPopView.updateProgress(0);
                        QualityMaterialVideo qualityMaterialVideo =
                                (QualityMaterialVideo) next;
                        mMaterialVideoComposerPresenter.downLoadMaterialVideoFile(
                                qualityMaterialVideo, downLoadResultListener);
                        SPHelper.getInstance()
                                .addVideoMaterialInfo(new RequestSaveVideoInfo.MaterialInfo(qualityMaterialVideo.classification,
                                        qualityMaterialVideo.uuid,
                                        qualityMaterialVideo.getEffectType()));
                        break;
                    }
                }
            }
        }
    }

    private void startComposeAllVideos() {
        if (mMaterialVideoAdapter != null) {
            // Redraws the bar after the loop has emptied the selection.
            mMaterialVideoAdapter.notifyDataSetChanged();
        }
        if (mMaterialVideoComposerPaths.size() == 1) {
            //只有一条数据仍然也可以拿来使用所以直接执行下面的操作。
            finishLoadMaterialVideo(mMaterialVideoComposerPaths.get(0));
            dismissProgressBar();
        } else {
            mPublishProgressPopView.updatePublishHint(getString(R.string.under_compose_video_hint));
            mPublishProgressPopView.updateProgress(0);
            // The output name comes from the path list's string form, for example "[/a.mp4,
            // /b.mp4]", so a different set or order of inputs gives a different output path.
            mMaterialVideoComposerPresenter.composeVideos(
                    new ArrayList<>(mMaterialVideoComposerPaths),
                    RecordVideoConfig.getMaterialVideoFilePath(mMaterialVideoComposerPaths.toString()),
                    composeVideosPLVideoSaveListener, directionModel);
        }
    }

    /**
     * Opens the crop screen in the current mode and then resets the selection. In record mode the
     * result comes back under request code RESULT_LOAD_MATERIAL_FOR_RECORD. Upload mode opens the
     * crop screen with a different second argument and expects no result here.
     */
    private void finishLoadMaterialVideo(String videoPath) {
        //回到跟合成fragment开始做最后操作做剪切
        if (RESULT_LOAD_MATERIAL_FOR_RECORD == resultLoadMaterial) {
            finalVideoPath = videoPath;
            //跳转到裁剪界面
            startInNewActivityForResult(CropVideoFragment.newInstance(videoPath, 0),
                    4, RESULT_LOAD_MATERIAL_FOR_RECORD);
        }
        //回到跟合成fragment开始做最后操作 发布合成
        if (RESULT_LOAD_MATERIAL_FOR_UPLOAD == resultLoadMaterial) {
            finalVideoPath = videoPath;
            startInNewActivity(CropVideoFragment.newInstance(videoPath, 1),
                    4);
        }
        // Runs in both modes and also after the single-path case in startComposeAllVideos, so the
        // next pass starts from an empty selection and empty path list.
        clearInfo();
    }

    /**
     * Posts the reset to the UI thread because it can be reached from compose callbacks, and skips
     * it entirely if the fragment is no longer attached.
     */
    private void clearInfo() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMaterialVideoList.clear();
                    mMaterialVideoComposerPaths.clear();
                    if (tvSelectedVideoTotalTime != null) {
                        // Resets the total-time label to zero, matching the emptied list.
                        tvSelectedVideoTotalTime.setText("00:00");
                    }
                }
            });
        }
    }

    /**
     * Handles two child views of a selected-item row: the mask opens crop editing for that item,
     * and the selected area removes the item from the selection.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.material_video_mask_iv:
                            // The position is an index into mMaterialVideoList, which is the
                            // adapter's data, so it is valid for both aligned lists.
                            MaterialVideoItem materialVideoItem = mMaterialVideoList.get(position);
                            if (2 ==
                                    materialVideoItem.getMaterialType()) {
                                // Images cannot be cropped, so only a toast is shown.
                                ToastUtils.s(getContext(), getString(R.string.not_support_img_crop_hint));
                            } else if (1 ==
                                    materialVideoItem.getMaterialType()) {
                                LocalMedia localMediaItem =
                                        (LocalMedia) materialVideoItem;
                                // Reuses earlier crop settings for this file if present, so the
                                // crop screen reopens with the previous in/out points.
                                String s = StringUtils.toMD5(localMediaItem.getPath());
                                VideoCropInfo materialVideoCropInfo = null;
                                if (materialVideoCropInfoMap.containsKey(s)) {
                                    materialVideoCropInfo = materialVideoCropInfoMap.get(s);
                                } else {
                                    materialVideoCropInfo = new VideoCropInfo(localMediaItem);
                                }
                                // Request code 2 routes the result to
                                // handleResultOnlyCropInOutPoint, which stores the settings and
                                // updates the item's shown duration.
                                startInNewActivityForResult(CropVideoFragment.newInstance(materialVideoCropInfo,
                                        2),
                                        4, 2);
                            } else {
                                // Only one quality item can be downloading for crop at a time, and
                                // a second tap waits until the current one finishes or fails.
                                if (currentDownLoadMaterialVideoItem != null) {
                                    ToastUtils.s(getContext(), getString(R.string.please_wait_for_other_video_finish_downloading_hint));
                                } else {
                                    selectedPosition = position;
                                    currentDownLoadMaterialVideoItem = (QualityMaterialVideo) materialVideoItem;
                                    // A small non-zero progress shows the download as started
                                    // before the first real progress callback. The payload 1
                                    // requests a partial redraw of the row.
                                    currentDownLoadMaterialVideoItem.setDownLoadProgress(0.01f);
                                    adapter.notifyItemChanged(position, 1);
                                    // Stored crop settings mean the file was fetched before, so
                                    // the success callback is invoked directly without downloading
                                    // again.
                                    if (getMaterialVideoCropInfo(currentDownLoadMaterialVideoItem.getFilePath()) != null) {
                                        //可以重用
                                        singleVideoDownLoadResultListener.downSuccess(currentDownLoadMaterialVideoItem.getFilePath());
                                    } else {
                                        mMaterialVideoComposerPresenter.downLoadMaterialVideoFile(
                                                currentDownLoadMaterialVideoItem, singleVideoDownLoadResultListener);
                                    }
                                }
                            }
                            break;
                        case R.id.material_video_selected_rl:
                            MaterialVideoItem removedMaterialVideoItem;
                            SoftReference<MaterialVideoItem> removedMaterialVideoItemSoftReference;
                            // Removes at the same position from both aligned lists and unselects
                            // both the clone and the page original.
                            removedMaterialVideoItem = mMaterialVideoList.remove(position);
                            if (removedMaterialVideoItem != null) {
                                removedMaterialVideoItem.setItemSelectedStatus(false);
                            }
                            adapter.notifyDataSetChanged();
                            removedMaterialVideoItemSoftReference =
                                    softReferenceMaterialVideoItemList.remove(position);
                            if (removedMaterialVideoItemSoftReference != null &&
                                    removedMaterialVideoItemSoftReference.get() != null) {
                                removedMaterialVideoItemSoftReference.get()
                                        .setItemSelectedStatus(false);
                            }
                            //将当前裁切的信息去除。
                            removeMaterialVideoCropInfo(removedMaterialVideoItem.getFilePath());
                            if (mMaterialVideoList.size() == 0) {
                                // An empty selection lifts the direction lock back to the value
                                // this fragment was created with.
                                importVideoDirectionTypeLimit = importVideoDirectionType;
                            }
                            refreshTotalTime();
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 截取视频的回调
     */
    private PLVideoSaveListener trimVideoPLVideoSaveListener =
            new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(final String videoPath) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Added before resuming, so the trimmed clip keeps its place in the
                            // compose order.
                            mMaterialVideoComposerPaths.add(videoPath);
                            startToComposerMaterialItemsInMainThread();
                        }
                    });
                }

                @Override
                public void onSaveVideoFailed(final int errorCode) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter trimVideoPLVideoSaveListener onSaveVideoFailed : " + errorCode);
                            dismissProgressBar();
                            showToast(getString(R.string.fail_trim_material_video_hint));
                        }
                    });
                }

                @Override
                public void onSaveVideoCanceled() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter trimVideoPLVideoSaveListener onSaveVideoCanceled : ");
                            dismissProgressBar();
                        }
                    });
                }

                @Override
                public void onProgressUpdate(final float progress) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter trimVideoPLVideoSaveListener onProgressUpdate  progress : " + progress);
                            // The save listener's progress is treated as a 0–1 fraction, for
                            // example 0.42 becomes 42 on the progress view.
                            updateProgressBarProgress((int) (progress * 100));
                        }
                    });
                }
            };

    /**
     * 合成视频的回调
     */
    private PLVideoSaveListener composeVideosPLVideoSaveListener =
            new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(final String videoPath) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressBar();
                            // Hands the joined file on, which opens the crop screen and resets the
                            // selection.
                            finishLoadMaterialVideo(videoPath);
                        }
                    });
                }

                @Override
                public void onSaveVideoFailed(int errorCode) {
                    LogUtil.d(TAG, "Enter composeVideosPLVideoSaveListener onSaveVideoFailed : " + errorCode);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressBar();
                            showToast(getString(R.string.fail_compose_material_video_hint));
                        }
                    });
                }

                @Override
                public void onSaveVideoCanceled() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter composeVideosPLVideoSaveListener onSaveVideoCanceled : ");
                            dismissProgressBar();
                        }
                    });
                }

                @Override
                public void onProgressUpdate(final float progress) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressBarProgress((int) (progress * 100));
                        }
                    });
                }
            };

    /**
     * 压缩合成图片的回调
     */
    private PLVideoSaveListener composeImagesPLVideoSaveListener =
            new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(final String videoPath) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter composeImagesPLVideoSaveListener onSaveVideoSuccess : ");
                            // Added before re-entering, so the composed image video sits before
                            // the item that stopped the image group.
                            mMaterialVideoComposerPaths.add(videoPath);
                            startToComposerMaterialItemsInMainThread();
                        }
                    });
                }

                @Override
                public void onSaveVideoFailed(int errorCode) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter composeImagesPLVideoSaveListener onSaveVideoFailed : ");
                            dismissProgressBar();
                            showToast(getString(R.string.fail_compose_material_images_hint));
                        }
                    });
                }

                @Override
                public void onSaveVideoCanceled() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter composeImagesPLVideoSaveListener onSaveVideoCanceled : ");
                            dismissProgressBar();
                        }
                    });
                }

                @Override
                public void onProgressUpdate(final float progress) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "Enter composeImagesPLVideoSaveListener onProgressUpdate progress : " + progress);
                            updateProgressBarProgress((int) (progress * 100));
                        }
                    });
                }
            };

    /**
     * Full redraw of the selected bar, posted to the UI thread because download callbacks may
     * arrive elsewhere.
     */
    private void updateMaterialVideoAdapter() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMaterialVideoAdapter != null) {
                    mMaterialVideoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Redraws only the downloading row, with payload 1 so the adapter can update just its
     * progress.
     */
    private void updateMaterialVideoAdapterDownloadProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMaterialVideoAdapter != null) {
                    mMaterialVideoAdapter.notifyItemChanged(selectedPosition, 1);
                }
            }
        });
    }

    /**
     * Used by the compose loop for type 3 items with no crop settings. A success adds the path and
     * resumes the loop, and a failure closes the progress view and stops the pass.
     */
    private DownLoadManager.DownLoadResultListener downLoadResultListener =
            new DownLoadManager.DownLoadResultListener() {
                @Override
                public void downSuccess(String path) {
                    LogUtil.d(TAG, "Enter downLoadResultListener downSuccess : ");
                    // The downloaded path takes the removed item's place in compose order, since
                    // the loop broke right after starting this download.
                    mMaterialVideoComposerPaths.add(path);
                    startToComposerMaterialItemsInMainThread();
                }

                @Override
                public void downFail() {
                    LogUtil.d(TAG, "Enter downLoadResultListener downFail : ");
                    dismissProgressBar();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.fail_download_material_video_hint));
                        }
                    });
                }

                @Override
                public void downProgress(float progress) {
                    LogUtil.d(TAG, "Enter downLoadResultListener downProgress : " + progress);
                    // The download progress is passed straight through as an int, so it is treated
                    // as already being on a 0–100 scale, unlike the save listeners.
                    updateProgressBarProgress((int) progress);
                }
            };

    /**
     * Used only for the crop-before-compose download started from a row's mask, and ends by
     * opening the crop screen under request code 2.
     */
    private DownLoadManager.DownLoadResultListener singleVideoDownLoadResultListener =
            new DownLoadManager.DownLoadResultListener() {
                @Override
                public void downSuccess(String path) {
                    LogUtil.d(TAG, "Enter singleVideoDownLoadResultListener downSuccess : ");
                    if (currentDownLoadMaterialVideoItem != null) {
                        // Marks the row as fully downloaded before the crop screen opens.
                        currentDownLoadMaterialVideoItem.setDownLoadProgress(1.0f);
                        updateMaterialVideoAdapter();
                        // The crop key uses the item's own file path, not the path argument, so it
                        // matches the lookups in the compose loop and in the click handler.
                        String s = StringUtils.toMD5(currentDownLoadMaterialVideoItem.getFilePath());
                        VideoCropInfo videoCropInfo = null;
                        if (materialVideoCropInfoMap.containsKey(s)) {
                            videoCropInfo = materialVideoCropInfoMap.get(s);
                        } else {
                            videoCropInfo = new VideoCropInfo(currentDownLoadMaterialVideoItem);
                        }
                        startInNewActivityForResult(CropVideoFragment.newInstance(videoCropInfo,
                                2),
                                4, 2);
                    }
                    // Releases the one-at-a-time guard, even when no item was set.
                    currentDownLoadMaterialVideoItem = null;
                }

                @Override
                public void downFail() {
                    LogUtil.d(TAG, "Enter singleVideoDownLoadResultListener downFail : ");
                    if (currentDownLoadMaterialVideoItem != null) {
                        // Zero progress returns the row to its not-downloaded look, and the guard
                        // is released below so the user can retry.
                        currentDownLoadMaterialVideoItem.setDownLoadProgress(0f);
                        updateMaterialVideoAdapter();
                    }
                    currentDownLoadMaterialVideoItem = null;
                }

                @Override
                public void downProgress(float progress) {
                    LogUtil.d(TAG, "Enter singleVideoDownLoadResultListener downProgress : " + progress);
                    if (currentDownLoadMaterialVideoItem != null) {
                        // Converts the 0–100 download scale to the item's fraction, for example 37
                        // becomes 0.37.
                        currentDownLoadMaterialVideoItem.setDownLoadProgress(progress / 100);
                        updateMaterialVideoAdapterDownloadProgress();
                    }
                }
            };

    @Override
    public void onDestroy() {
        // Releases the selection, the progress view reference and the adapter click listener, and
        // tells the presenter to shut down before the base teardown.
        mMaterialVideoList.clear();
        mMaterialVideoComposerPaths.clear();
        mPublishProgressPopView = null;
        if (mMaterialVideoAdapter != null) {
            mMaterialVideoAdapter.setOnItemChildClickListener(null);
        }
        if (mMaterialVideoComposerPresenter != null) {
            mMaterialVideoComposerPresenter.destroy();
        }
        super.onDestroy();
    }

    //------------------MaterialVideoItemInterface------------------------

    private void refreshTotalTime() {
        // Shows the sum from getSelectedMaterialVideoDuration formatted by
        // TimeUtil.timeStrToSecond. It is called after every successful pick, removal and crop
        // change.
        tvSelectedVideoTotalTime.setText(
                TimeUtil.timeStrToSecond(
                        getSelectedMaterialVideoDuration()
                )
        );
    }

    @Override
    public boolean onVideoItemSelected(MaterialVideoItem materialVideoItem) {
        // The clone goes into the selection and the original page item is held only softly. The
        // clone can then carry a cropped duration without changing the page's copy.
        MaterialVideoItem localMaterialVideoItem = materialVideoItem.cloneMaterialVideoItem();
        SoftReference<MaterialVideoItem> materialVideoItemSoftReference =
                new SoftReference<>(materialVideoItem);
        boolean isSuccess = true;
        // Uses equals on the clone, so a second pick of the same item is refused and both copies
        // are unselected.
        if (mMaterialVideoList.contains(localMaterialVideoItem)) {
            isSuccess = false;
            localMaterialVideoItem.setItemSelectedStatus(false);
            materialVideoItem.setItemSelectedStatus(false);
        } else if (localMaterialVideoItem.getContentDuration() < 3000) {
            isSuccess = false;
            localMaterialVideoItem.setItemSelectedStatus(false);
            materialVideoItem.setItemSelectedStatus(false);
            if (localMaterialVideoItem.getContentDuration() < 3000) {
                showToast(String.format(getString(R.string.upload_video_min_duration_limit_hint), "3"));
            }
        } else if (importVideoDirectionTypeLimit != 0 &&
                localMaterialVideoItem.getVideoDirectionType() != 0 &&
                importVideoDirectionTypeLimit != localMaterialVideoItem.getVideoDirectionType()) {
            isSuccess = false;
            localMaterialVideoItem.setItemSelectedStatus(false);
            materialVideoItem.setItemSelectedStatus(false);
        } else {
            // The item is added first and the count checked after, so with five already chosen the
            // sixth is appended, found over MAX_SELECTED_VIDEO_LIMIT, and removed again from both
            // lists.
            softReferenceMaterialVideoItemList.add(materialVideoItemSoftReference);
            mMaterialVideoList.add(localMaterialVideoItem);
            if (mMaterialVideoList.size() > MAX_SELECTED_VIDEO_LIMIT) {
                showToast(String.format(getString(R.string.select_material_video_limit), "5"));
                mMaterialVideoList.remove(localMaterialVideoItem);
                softReferenceMaterialVideoItemList.remove(materialVideoItemSoftReference);
                isSuccess = false;
                localMaterialVideoItem.setItemSelectedStatus(false);
                materialVideoItem.setItemSelectedStatus(false);
            } else {
                mMaterialVideoAdapter.notifyDataSetChanged();
                localMaterialVideoItem.setItemSelectedStatus(true);
                materialVideoItem.setItemSelectedStatus(true);
            }
        }
        if (isSuccess) {
            refreshTotalTime();
            // In record mode the first directed pick locks later picks to its direction. Upload
            // mode never narrows the limit this way.
            if (RESULT_LOAD_MATERIAL_FOR_UPLOAD != resultLoadMaterial &&
                    localMaterialVideoItem.getVideoDirectionType() != 0) {
                importVideoDirectionTypeLimit = localMaterialVideoItem.getVideoDirectionType();
            }
        }
        return isSuccess;
    }

    /**
     * Sums getContentDuration over the selection. A cropped item contributes its trimmed duration
     * set by handleResultOnlyCropInOutPoint.
     */
    private long getSelectedMaterialVideoDuration() {
        long totalDuration = 0;
        for (MaterialVideoItem item : mMaterialVideoList) {
            totalDuration += item.getContentDuration();
        }
        return totalDuration;
    }

    @Override
    public void onVideoItemRemove(MaterialVideoItem materialVideoItem) {
        // Looks up the position of the given item and removes it at that index from both aligned
        // lists, after dropping its crop settings.
        int index = mMaterialVideoList.indexOf(materialVideoItem);
        removeMaterialVideoCropInfo(materialVideoItem.getFilePath());
        softReferenceMaterialVideoItemList.remove(index);
        mMaterialVideoList.remove(index);
        materialVideoItem.setItemSelectedStatus(false);
        mMaterialVideoAdapter.notifyDataSetChanged();
        if (mMaterialVideoList.size() == 0) {
            // An empty selection restores the starting direction limit, as in the bar's remove
            // handler.
            importVideoDirectionTypeLimit = importVideoDirectionType;
        }
        refreshTotalTime();
    }

    @Override
    public List<MaterialVideoItem> getSelectedItemList() {
        // Returns the live selection list itself, so pages read the current picks without copying.
        return mMaterialVideoList;
    }

    @Override
    public int getImportVideoType() {
        // Returns the active limit, which can differ from importVideoDirectionType after a
        // directed pick in record mode.
        return importVideoDirectionTypeLimit;
    }

    //------------------MaterialVideoItemInterface------------------------
    public void setResultLoadMaterial(int resultLoadMaterial) {
        this.resultLoadMaterial = resultLoadMaterial;
    }

    public int getImportVideoDirectionType() {
        return importVideoDirectionType;
    }

    public void setImportVideoDirectionType(int importVideoDirectionType) {
        this.importVideoDirectionType = importVideoDirectionType;
        // Seeds both fields so the active limit starts at the requested type and can be restored
        // to it later.
        this.importVideoDirectionTypeLimit = importVideoDirectionType;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only successful results are handled. Request code RESULT_LOAD_MATERIAL_FOR_RECORD comes
        // from finishLoadMaterialVideo in record mode, and request code 2 comes from editing one
        // item's crop.
        if (Activity.RESULT_OK == resultCode) {
            if (RESULT_LOAD_MATERIAL_FOR_RECORD == requestCode) {
                handleResultForRecord(data);
            }
            if (2 == requestCode) {
                handleResultOnlyCropInOutPoint(data);
            }
        }
    }

    private void handleResultOnlyCropInOutPoint(Bundle data) {
        LogUtil.d(TAG, "Enter handleResultOnlyCropInOutPoint.");
        if (data != null) {
            // The crop screen returns its settings under the key "video_crop_info". They are
            // stored even before the null check below, and the store itself ignores null.
            VideoCropInfo videoCropInfo = data.getParcelable("video_crop_info");
            LogUtil.d(TAG, "Enter handleResultOnlyCropInOutPoint videoCropInfo : " + videoCropInfo);
            addMaterialVideoCropInfoMap(videoCropInfo);
            if (videoCropInfo != null) {
                for (int i = 0; i < mMaterialVideoList.size(); i++) {
                    MaterialVideoItem item = mMaterialVideoList.get(i);
                    if (item.getFilePath()
                            .equals(videoCropInfo.videoPath)) {
                        if (!videoCropInfo.noNeedVideoNeedCrop) {
                            // Shown duration equals the kept span divided by speed, for example
                            // left 2000, right 8000 and speed 2.0 give (8000 − 2000) / 2.0 = 3000.
                            item.setContentDuration((long) ((videoCropInfo.mRightProgressPos - videoCropInfo.mLeftProgressPos) / videoCropInfo.playSpeed));
                        } else {
                            // Uncropped, so the page's original item supplies the full duration.
                            MaterialVideoItem original = softReferenceMaterialVideoItemList.get(i).get();
                            if (original != null) {
                                item.setContentDuration(original.getContentDuration());
                            }
                        }
                        // Only the first item whose path matches is updated. The total and the bar
                        // are then redrawn.
                        refreshTotalTime();
                        updateMaterialVideoAdapter();
                        break;
                    }
                }
            }
        }
    }

    private void addMaterialVideoCropInfoMap(VideoCropInfo videoCropInfo) {
        if (videoCropInfo != null) {
            // A later crop of the same path replaces the earlier settings, since the key depends
            // only on the path.
            String s = StringUtils.toMD5(videoCropInfo.videoPath);
            materialVideoCropInfoMap.put(s, videoCropInfo);
        }
    }

    /**
     * Returns null when no crop was saved for this path. Callers treat that as "use as is" for
     * local videos and "download first" for quality items.
     */
    private VideoCropInfo getMaterialVideoCropInfo(String filePath) {
        String s = StringUtils.toMD5(filePath);
        return materialVideoCropInfoMap.get(s);
    }

    private void removeMaterialVideoCropInfo(String filePath) {
        String s = StringUtils.toMD5(filePath);
        materialVideoCropInfoMap.remove(s);
    }

    private void handleResultForRecord(Bundle data) {
        // Uses the crop screen's "video_path" when a Bundle is returned, and otherwise falls back
        // to the path sent to it.
        String path = finalVideoPath;
        if (data != null) {
            path = data.getString("video_path");
        }
        // A new Bundle is built so the caller receives only MATERIAL_VIDEO_FILE_PATH, and then
        // this fragment closes itself.
        data = new Bundle();
        data.putString(MATERIAL_VIDEO_FILE_PATH, path);
        setFragmentResult(Activity.RESULT_OK, data);
        onBackPressedSupport();
    }
}
