/*
 * Lets the user pick a local video or image from a three-column grid, then acts on the pick
 * according to a result mode read from the fragment arguments. LoadLocalMediaPresenter, started in
 * onLazyInitView, reports back through the contract methods. loadLocalMediaFinish hands a
 * non-empty list back to the presenter with a video type to filter by. filterLoadLocalMediaFinish
 * then keeps the filtered list as the source and shows all of it, or pages of nine when there are
 * more than 18. Grid taps can be decided by an optional OnVideoItemSelectedListener, and the Next
 * and cancel buttons, back press and a LocalVideoFragmentExitEvent lead out of the page.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.localMedia.MediaMimeType;
import com.melvoro.aibanclient.base.config.localMedia.MediaSelectionConfig;
import com.melvoro.aibanclient.contract.LoadLocalMediaContract;
import com.melvoro.aibanclient.data.model.event.LocalVideoFragmentExitEvent;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.presenters.LoadLocalMediaPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.LocalVideoGridAdapter;
import com.melvoro.aibanclient.view.custom.listener.OnVideoItemSelectedListener;
import com.melvoro.aibanclient.view.custom.recycle_divider.NoSideGridItemDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.CropVideoFragment;
import com.melvoro.aibanclient.view.fragment.UploadEditFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地视频加载辅助Fragment
 */
public class LoadLocalVideoFragment extends BaseFragment implements LoadLocalMediaContract.View {
    private static final String TAG = "MelvoRo_LocalVideoLoaderFragment";

    public static final int RESULT_AFTER_SELECTED_FOR_UPDATE = 1;//加载本地视频Fragment结束后跳转到UploadLocalVideoFragment页面进行视频的上传和信息的设置
    public static final int RESULT_AFTER_SELECTED_RETURN_PATH = 2;//加载本地视频Fragment结束后返回选择的视频
    public static final int RESULT_RETURN_PATH_FOR_MATERIAL = 3;//加载本地视频Fragment结束后跳转到视频裁剪页面用于素材上传
    public static final String FLAG_RESULT_VIDEO = "FLAG_RESULT_VIDEO";
    private static final String FLAG_RESULT_AFTER_SELECTED = "RESULT_AFTER_SELECTED";

    public static final int TYPE_SHOW_LIST_NORMAL = 1;
    public static final int TYPE_SHOW_LIST_SIMPLE_LIST = 2;

    public static final int TYPE_SHOW_CONTENT_VIDEO = 1;
    public static final int TYPE_SHOW_CONTENT_IMG = 2;

    /**
     * Worked value: 10 * 60 * 1000 + 999 = 600999 ms, so in material mode a clip of 10:00.999
     * passes and one of 10:01.000 is rejected.
     */
    private static final long MAX_VIDEO_DURATION = (10 * 60 * 1000) + 999;

    //本地视频加载完成之后一次加载探出的本地视频个数
    private static final int MAX_LOAD_VIDEO_NUMBER = 9;

    private static final long MAX_VIDEO_MINUTE_UPLOAD = 10;
    private LoadLocalMediaPresenter mLoadLocalMediaPresenter;

    /**
     * Full filtered media list; pages are cut from it by loadMoreVideo.
     */
    private final List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Items currently handed to the adapter; its size is where the next page starts, and grid
     * positions index into it.
     */
    private final List<LocalMedia> mLoadedLocalMediaList = new ArrayList<>();
    private LocalVideoGridAdapter mLocalVideoGridAdapter;

    @BindView(R.id.top_bar_title_tv)
    TextView topBarTitleTv;
    @BindView(R.id.top_bar_right_tv)
    TextView topBarRightTv;
    @BindView(R.id.local_video_list_rv)
    RecyclerView localVideoListRv;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;

    private int mLastSelectedItemIndex;

    //选择完本地视频之后的处理方式
    private int resultAfterSelected;

    //本地视频选择之后显示的样式,默认显示为普通的Grid样式
    private int showListType = TYPE_SHOW_LIST_NORMAL;
    //本地视频选择的内容,默认选择视频,还可以选择图片
    private int showContentType = TYPE_SHOW_CONTENT_VIDEO;
    /**
     * When null, every tap counts as a selection and videoType stays 0 (no filtering by
     * direction).
     */
    private OnVideoItemSelectedListener mOnVideoItemSelectedListener;

    /**
     * Uses the upload result mode with default list and content types.
     */
    public static LoadLocalVideoFragment newInstance() {
        return newInstance(RESULT_AFTER_SELECTED_FOR_UPDATE);
    }

    /**
     * The list type, content type and listener are set on fields, not put in the arguments bundle.
     */
    public static LoadLocalVideoFragment newInstance(int showListType,int showContentType,OnVideoItemSelectedListener onVideoItemSelectedListener) {
        LoadLocalVideoFragment fragment= newInstance(RESULT_AFTER_SELECTED_FOR_UPDATE);
        fragment.setShowListType(showListType);
        fragment.setShowContentType(showContentType);
        fragment.setOnVideoItemSelectedListener(onVideoItemSelectedListener);
        return fragment;
    }
    /**
     * Stores the result mode in the arguments; getArgumentsData reads it back in onLazyInitView.
     */
    public static LoadLocalVideoFragment newInstance(int resultAfterSelected) {
        final LoadLocalVideoFragment fragment = new LoadLocalVideoFragment();
        Bundle args = new Bundle();
        args.putInt(FLAG_RESULT_AFTER_SELECTED, resultAfterSelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so onMessageEvent stops receiving after the fragment
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {
        // The simple-list style hides the whole top bar, including its title, cancel and Next
        // views.
        mTopBar.setVisibility((showListType==TYPE_SHOW_LIST_SIMPLE_LIST)? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Must run before the presenter starts, so resultAfterSelected is set before any result
        // callback or click.
        getArgumentsData();
        localVideoListRv = mRootView.findViewById(R.id.local_video_list_rv);
        topBarTitleTv.setText(R.string.local_videos);
        topBarRightTv.setText(R.string.next_step);
        localVideoListRv.setHasFixedSize(true);
        final NoSideGridItemDivider gridItemDivider;
        gridItemDivider = new NoSideGridItemDivider.Builder(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .setColorResource(R.color.white)
                .setHorizontalSpan(R.dimen.common_dp_9)
                .setVerticalSpan(R.dimen.common_dp_9)
                .build();
        localVideoListRv.addItemDecoration(gridItemDivider);
        // Three columns; with the more-than-18 threshold below, that is six full rows before
        // paging starts.
        localVideoListRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // 这里用线性宫格显示 类似于相册
        ((SimpleItemAnimator) localVideoListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter is created here rather than in onCreate, so it may still be null in
        // onDestroy.
        mLoadLocalMediaPresenter = new LoadLocalMediaPresenter(this);
        mLoadLocalMediaPresenter.start();
    }

    private void getArgumentsData() {
        Bundle args = getArguments();
        // Without arguments resultAfterSelected stays 0, which matches none of the modes, so
        // cancel pops and finishes the activity and a pick opens UploadLocalVideoFragment.
        if (args != null) {
            resultAfterSelected = args.getInt(FLAG_RESULT_AFTER_SELECTED, RESULT_AFTER_SELECTED_FOR_UPDATE);
        }
    }

    @OnClick({R.id.top_bar_cancel_iv, R.id.top_bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_cancel_iv:
                callbackResultAfterSelectedVideo(null);
                break;
            case R.id.top_bar_right_tv:
                // The adapter exists only after a non-empty filtered list arrived; before that,
                // Next behaves as if nothing is selected.
                final LocalMedia localMedia = mLocalVideoGridAdapter != null ? mLocalVideoGridAdapter.getSelectedLocalMedia() : null;
                if (localMedia != null) {
                    // The duration limit applies only in material mode, and it is checked before
                    // the crop screen opens.
                    if(resultAfterSelected == RESULT_RETURN_PATH_FOR_MATERIAL && localMedia.getDuration() > MAX_VIDEO_DURATION){
                        showToast(AppResUtil.getResString(R.string.video_duration_limit_hint_material_upload));
                        return;
                    }

                    // Material mode leaves via the crop screen in a new activity, so
                    // callbackResultAfterSelectedVideo is not reached with a video from here.
                    if(resultAfterSelected == RESULT_RETURN_PATH_FOR_MATERIAL) {
                        startInNewActivity(CropVideoFragment.newInstance(localMedia.getPath(), RESULT_RETURN_PATH_FOR_MATERIAL));
                        return;
                    }
                    callbackResultAfterSelectedVideo(localMedia);
                } else {
                    showToast("请选择视频");
                }
            default:
                break;
        }
    }

    /**
     * A null localMedia means the user left without choosing; otherwise the chosen item is passed
     * on according to resultAfterSelected.
     */
    private void callbackResultAfterSelectedVideo(LocalMedia localMedia){
        if(localMedia == null){
            // Return modes only pop back to the caller; the upload mode also finishes the hosting
            // activity, since this page opened it.
            if(resultAfterSelected == RESULT_AFTER_SELECTED_RETURN_PATH ||
                    resultAfterSelected == RESULT_RETURN_PATH_FOR_MATERIAL){
                pop();
            }else{
                pop();
                getActivity().finish();
            }
            return;
        }

        // The caller gets the picked LocalMedia under FLAG_RESULT_VIDEO with result code -1.
        if(resultAfterSelected == RESULT_AFTER_SELECTED_RETURN_PATH){
            final Bundle bundle = new Bundle();
            bundle.putParcelable(FLAG_RESULT_VIDEO, localMedia);
            setFragmentResult(-1, bundle);
            pop();
        }else if(resultAfterSelected == RESULT_RETURN_PATH_FOR_MATERIAL){
            start(UploadEditFragment.newInstance(0,localMedia));
        }else{
            // The upload mode and any unknown mode continue to UploadLocalVideoFragment inside the
            // same activity.
            final UploadLocalVideoFragment uploadLocalVideoFragment = UploadLocalVideoFragment.newInstance(localMedia, -1L);
            start(uploadLocalVideoFragment);
        }
    }

    /**
     * Handles taps on an item's child views, using the adapter position i.
     */
    private BaseQuickAdapter.OnItemChildClickListener videoItemClickListener = new BaseQuickAdapter.OnItemChildClickListener(){

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            //素材上传时只刷新选中状态
            if(resultAfterSelected == RESULT_RETURN_PATH_FOR_MATERIAL) {
                // In material mode the adapter tracks the single selection itself; the external
                // listener is ignored.
                mLocalVideoGridAdapter.notifyVideoItemSelectedStatusChange(i);
                return;
            }
            boolean selected = true;
            if(mOnVideoItemSelectedListener != null){
                // Index i is valid here because the adapter's data is mLoadedLocalMediaList, set
                // through setNewData.
                final LocalMedia localMedia = mLoadedLocalMediaList.get(i);
                if(localMedia.isSelected()){
                    //调用自定义的移除逻辑
                    mOnVideoItemSelectedListener.onVideoItemRemove(localMedia);
                }else{
                    localMedia.setBaseQuickAdapter(baseQuickAdapter);
                    // The listener may refuse a selection by returning false; then the grid is not
                    // refreshed.
                    selected = mOnVideoItemSelectedListener.onVideoItemSelected(localMedia);
                }
            }
            //如果业务逻辑返回的是true,通知数据改变
            if(selected) mLocalVideoGridAdapter.notifyDataSetChanged();
        }
    };

    //加载更多视频
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Returns the next slice of up to nine items from the source list.
            final List<LocalMedia> loadedVideoList = loadMoreVideo();
            if(loadedVideoList.size() > 0){
                // Marks the new items that are already in the listener's selection, so they show
                // as selected.
                if(mOnVideoItemSelectedListener != null) LocalMedia.refreshSelectedStatus(loadedVideoList, mOnVideoItemSelectedListener.getSelectedItemList());
                mLoadedLocalMediaList.addAll(loadedVideoList);
                mLocalVideoGridAdapter.setNewData(mLoadedLocalMediaList);
                mLocalVideoGridAdapter.notifyDataSetChanged();
                // A full page of nine means more may remain. Example: with 27 items, pages of nine
                // keep loading until an empty slice ends it; with 25, the 7-item slice ends paging
                // at once.
                if(loadedVideoList.size() == MAX_LOAD_VIDEO_NUMBER){
                    mLocalVideoGridAdapter.loadMoreComplete();
                }else{
                    mLocalVideoGridAdapter.loadMoreEnd(true);
                }
            }else{
                //关闭加载更多
                mLocalVideoGridAdapter.loadMoreEnd(true);
            }
        }
    };

    @Override
    public void loadLocalMediaFinish(List<LocalMedia> localMediaList) {
        LogUtil.d(TAG,"Enter loadLocalMediaFinish localMediaList : " + (localMediaList != null ? localMediaList.size() : null));
        // Null or empty results hide Next and show a toast instead of building an adapter.
        if(localMediaList != null && localMediaList.size() > 0){
            int videoType = 0;
            if(mOnVideoItemSelectedListener != null){
                videoType = mOnVideoItemSelectedListener.getImportVideoType();
            }
            // videoType 0 means no direction filter, as addLocalMediaList also treats it.
            mLoadLocalMediaPresenter.filterLoadLocalMedia(localMediaList, videoType);
        }else{
            if(topBarRightTv != null){
                topBarRightTv.setVisibility(View.GONE);
            }
            showToast(getString(R.string.empty_local_video));
        }
    }

    @Override
    public void filterLoadLocalMediaFinish(List<LocalMedia> localMediaList) {
        LogUtil.d(TAG,"Enter filterLoadLocalMediaFinish localMediaList : " + (localMediaList != null ? localMediaList.size() : null));
        if(localMediaList != null && localMediaList.size() > 0){
            // Both lists are reset and a new adapter is built each time, so a repeated result
            // replaces the grid instead of appending to it.
            mLocalMediaList.clear();
            mLoadedLocalMediaList.clear();
            mLocalMediaList.addAll(localMediaList);
            mLocalVideoGridAdapter = new LocalVideoGridAdapter();
            mLocalVideoGridAdapter.setOnItemChildClickListener(videoItemClickListener);
            localVideoListRv.setAdapter(mLocalVideoGridAdapter);
            //只有当视频的个数超过多行时才开启加载更多功能
            if(localMediaList.size() > 18){
                // The loaded list was just cleared, so this takes items 0 to 8. For example, 19
                // videos show 9 first; 18 or fewer are all shown at once.
                mLoadedLocalMediaList.addAll(loadMoreVideo());
                mLocalVideoGridAdapter.setOnLoadMoreListener(requestLoadMoreListener, localVideoListRv);
                // Turns load-more off again if the first page does not fill the screen.
                mLocalVideoGridAdapter.disableLoadMoreIfNotFullPage();
            }else{
              mLoadedLocalMediaList.addAll(localMediaList);
            }

            // Restores selection marks from the listener before the data is shown.
            if(mOnVideoItemSelectedListener != null) LocalMedia.refreshSelectedStatus(mLoadedLocalMediaList, mOnVideoItemSelectedListener.getSelectedItemList());
            mLocalVideoGridAdapter.setNewData(mLoadedLocalMediaList);
            mLocalVideoGridAdapter.notifyDataSetChanged();
        }else{
            if(topBarRightTv != null){
                topBarRightTv.setVisibility(View.GONE);
            }
            showToast(getString(R.string.empty_local_video));
        }
    }

    /**
     * 根据是否筛选视频类型,把符合条件的视频添加到目标容器中
     * @param sourceLocalMediaList 视频数据源
     * @param toLocalMediaList     目标视频容器
     */
    private void addLocalMediaList(List<LocalMedia> sourceLocalMediaList, List<LocalMedia> toLocalMediaList){
        int videoType = 0;
        if(mOnVideoItemSelectedListener != null){
            videoType = mOnVideoItemSelectedListener.getImportVideoType();
        }
        for (LocalMedia localMedia : sourceLocalMediaList){
            if(videoType == 0 || videoType == localMedia.getVideoDirectionType()){
                toLocalMediaList.add(localMedia);
            }
        }
    }

    private List<LocalMedia> loadMoreVideo(){
        // The next page starts where the loaded list ends, and end is clamped to the source size,
        // so a finished list yields an empty slice.
        int start = mLoadedLocalMediaList.size();
        int end = start + MAX_LOAD_VIDEO_NUMBER;
        if(end >= mLocalMediaList.size()){
            end = mLocalMediaList.size();
        }
        // subList returns a view of mLocalMediaList, so callers copy it with addAll rather than
        // keeping it.
        return mLocalMediaList.subList(start, end);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public MediaSelectionConfig getMediaSelectionConfig() {
        // Sets fields on the object returned by getInstance before returning it, so the content
        // type chosen here decides images versus videos.
        final MediaSelectionConfig instance = MediaSelectionConfig.getInstance();
        if(TYPE_SHOW_CONTENT_IMG == showContentType){
            instance.mimeType = MediaMimeType.ofImage();
        }else{
            // The video branch also clears the GIF flag and sets both the minimum and maximum
            // seconds to 0.
            instance.mimeType = MediaMimeType.ofVideo();
            instance.isGif = false;
            instance.videoMaxSecond = 0;
            instance.videoMinSecond = 0;
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_local_video_loader;
    }

    /**
     * Delivered on the main thread, so pop can touch the fragment stack directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalVideoFragmentExitEvent event){
        if(event.isExit()){
            pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back press takes the same exit path as the cancel button before the base handling runs.
        callbackResultAfterSelectedVideo(null);
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Guarded because the presenter exists only if onLazyInitView ran.
        if(mLoadLocalMediaPresenter != null){
            mLoadLocalMediaPresenter.destroy();
        }
       mLocalMediaList.clear();
    }

    public int getShowListType() {
        return showListType;
    }

    public void setShowListType(int showListType) {
        this.showListType = showListType;
    }

    public int getShowContentType() {
        return showContentType;
    }

    public void setShowContentType(int showContentType) {
        this.showContentType = showContentType;
    }

    public void setOnVideoItemSelectedListener(OnVideoItemSelectedListener onVideoItemSelectedListener) {
        this.mOnVideoItemSelectedListener = onVideoItemSelectedListener;
    }
}
