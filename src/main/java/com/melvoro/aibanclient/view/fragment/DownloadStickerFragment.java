/*
 * Shows a screen for choosing stickers to add. A grid of categories sits in a header above a paged
 * grid of stickers, and DownloadStickerPresenter fills both through the
 * DownloadStickerContract.View callbacks. initEventAndData wires the adapters, starts the first
 * category and sticker requests, and hooks up pull-to-refresh and load-more; load-more computes
 * the next page number from the list size. Tapping a sticker selects it, downloading it first if
 * needed, while tapping a category opens a detail screen whose chosen stickers come back through
 * onFragmentResult. On back, the stickers selected here and those returned from detail screens are
 * posted together in one AddStickerListEvent.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.DownloadStickerContract;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.data.model.event.AddStickerListEvent;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.DownloadStickerPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.adapter.StickerCategoryAdapter;
import com.melvoro.aibanclient.view.adapter.StickerDownloadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:  添加贴纸页面
 */
public class DownloadStickerFragment extends BaseFragment implements DownloadStickerContract.View {

    /**
     * Cap on the total of stickers added before this screen, stickers returned from category
     * detail screens and stickers selected here. A tap that would go past it shows a toast instead
     * of selecting.
     */
    public static final int MAX_ADD_STICKER_SIZE= 10;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_sticker_download)
    RecyclerView mRvStickerDownload;
    @BindView(R.id.srl_sticker_download)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String TAG = "DownloadStickerFragment";
    /**
     * Request code passed to startForResult for the category detail screen and checked again in
     * onFragmentResult.
     */
    private static final int REQUEST_CATEGORY_DETAIL = 30;
    private DownloadStickerPresenter mDownloadStickerPresenter;
    /**
     * 贴纸分类适配器
     */
    private StickerCategoryAdapter mStickerCategoryAdapter;
    /**
     * 贴纸下载适配器
     */
    private StickerDownloadAdapter mStickerDownloadAdapter;
    /**
     * 远程贴纸类别列表
     */
    private ArrayList<RemoteClassifyData> mRemoteClassifyDataList = new ArrayList<>();
    /**
     * 贴纸列表
     */
    private List<StickerBean> mStickerBeanList = new ArrayList<>();
    /**
     * 之前已经添加好的贴纸列表
     */
    private List<StickerBean> mAddedStickerBeanList = new ArrayList<>();
    /**
     * 在添加贴纸页面之前已经添加好的贴纸数量
     */
    private int mAddedStickerSize;
    private static final String ANDROID_RESOURCE = "android.resource://";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sticker_download;
    }

    @Override
    protected void initEventAndData() {
        // Count of stickers added before this screen opened, put in by newInstance. The fragment
        // must be built through newInstance, or getArguments() is null here.
        mAddedStickerSize = getArguments().getInt("addedStickerSize",0);
        mTvTitle.setText(R.string.selected_sticker);
        mIvTitleBack.setImageResource(R.mipmap.ic_cancel);
        // The category grid is a nested five-column RecyclerView added as the first header of the
        // sticker grid, so both scroll as one list.
        RecyclerView headerRecyclerView = new RecyclerView(mActivity);
        ViewGroup.LayoutParams loadMoreLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        headerRecyclerView.setLayoutParams(loadMoreLayoutParams);
        headerRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mStickerCategoryAdapter = new StickerCategoryAdapter(mRemoteClassifyDataList);
        headerRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,5));
        headerRecyclerView.setAdapter(mStickerCategoryAdapter);
        mStickerDownloadAdapter = new StickerDownloadAdapter(mStickerBeanList);
        mRvStickerDownload.setLayoutManager(new GridLayoutManager(mActivity,4));
        mRvStickerDownload.setAdapter(mStickerDownloadAdapter);
        mStickerDownloadAdapter.addHeaderView(headerRecyclerView);
        // A 10dp strip in the light grey colour, added as a second header to separate the
        // categories from the stickers.
        View view = new View(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dip2px(10));
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.colorLightGary);
        mStickerDownloadAdapter.addHeaderView(view);
        // Load-more fires when the sticker grid scrolls to its end. disableLoadMoreIfNotFullPage
        // turns it off while the list does not fill the screen.
        mStickerDownloadAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mRvStickerDownload);
        mStickerDownloadAdapter.disableLoadMoreIfNotFullPage(mRvStickerDownload);
        mDownloadStickerPresenter = new DownloadStickerPresenter(this);
        // The two requests answer through getStickerCategorySuccess and through
        // getStickerListSuccess or getStickerListFailed.
        mDownloadStickerPresenter.getStickerType();
        mDownloadStickerPresenter.getAllSticker();

        mSwipeRefreshLayout.setColorSchemeResources(R.color._FA628F);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off so a page request cannot run during the reload.
                // getStickerListSuccess or getStickerListFailed decides whether it comes back.
                mStickerDownloadAdapter.setEnableLoadMore(false);
                mDownloadStickerPresenter.getStickerType();
                mDownloadStickerPresenter.getAllSticker();
            }
        });
        mStickerCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry at position 5 with the presenter's MORE_STICKER_PATH cover asks the
                // presenter to expand the full category list instead of opening a detail screen.
                if (position == 5 && DownloadStickerPresenter.MORE_STICKER_PATH.equals(mRemoteClassifyDataList.get(position).coverPicture)){
                    mDownloadStickerPresenter.expandAllCategory(mRemoteClassifyDataList);
                }else {
                    // Counts the stickers selected here so the detail screen gets the total
                    // already taken. For example, 2 added before, 3 returned and 1 selected give
                    // 6.
                    int addStickerSize = 0;
                    for (int i = 0; i < mStickerBeanList.size(); i++) {
                        if (mStickerBeanList.get(i).isSelected()){
                            addStickerSize++;
                        }
                    }

                    StickerCategoryDetailFragment stickerCategoryDetailFragment = StickerCategoryDetailFragment.newInstance(mRemoteClassifyDataList.get(position).name
                            , mRemoteClassifyDataList.get(position).classification,
                            mAddedStickerBeanList.size()+mAddedStickerSize+addStickerSize);
                    // The detail screen's result arrives in onFragmentResult under
                    // REQUEST_CATEGORY_DETAIL.
                    startForResult(stickerCategoryDetailFragment,REQUEST_CATEGORY_DETAIL);
                }
            }
        });
        mStickerDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StickerBean stickerBean = mStickerBeanList.get(position);
                // Deselecting never needs the limit check.
                if (stickerBean.isSelected()){
                    stickerBean.setSelected(false);
                    mStickerDownloadAdapter.notifyDataSetChanged();
                }else {
                    int addStickerSize = 0;
                    for (int i = 0; i < mStickerBeanList.size(); i++) {
                        if (mStickerBeanList.get(i).isSelected()){
                            addStickerSize++;
                        }
                    }
                    // Example: 3 added before, 2 returned from detail screens and 5 selected here
                    // give 10. That reaches MAX_ADD_STICKER_SIZE, so the tap only shows a toast.
                    if (addStickerSize+mAddedStickerSize+mAddedStickerBeanList.size()>=MAX_ADD_STICKER_SIZE){
                        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.max_add_sticker_sum));
                        return;
                    }
                    // A sticker that is not downloaded stays unselected until
                    // downloadStickerSuccess marks it. Both download callbacks dismiss the loading
                    // dialog.
                    if (!stickerBean.isDownloaded()){
                        mActivity.showCommonLoadingDialog(AppResUtil.getResString(R.string.downloading));
                        mDownloadStickerPresenter.downloadSticker(stickerBean);
                    }else {
                        stickerBean.setSelected(true);
                        mStickerDownloadAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 点击后退
     */
    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The selection is posted before the fragment is popped, while the lists are still filled.
        addStickerList();
        pop();
        return super.onBackPressedSupport();
    }

    /**
     * Collects the stickers selected here, appends those returned from category detail screens,
     * and posts them in one event. Nothing is posted when both lists are empty.
     */
    private void addStickerList() {
        ArrayList<StickerBean> addStickerList = new ArrayList<>();
        for (StickerBean stickerBean : mStickerBeanList) {
            if (stickerBean.isSelected()){
                addStickerList.add(stickerBean);
            }
        }
        addStickerList.addAll(mAddedStickerBeanList);
        if (addStickerList.size()>0) {
            EventBus.getDefault().post(new AddStickerListEvent(addStickerList));
        }
    }

    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            LogUtil.d(TAG,"加载更多");
            // Refresh is disabled so a reload cannot clear the list in the middle of an append.
            // Each outcome of this load (end reached, success or failure) enables it again.
            mSwipeRefreshLayout.setEnabled(false);
            int pageSize = Integer.parseInt("20");
            // Pages hold 20 stickers, so a length that is a multiple of 20 may have more. For
            // example, 40 items request page 40/20+1 = 3, and an empty list requests page 1. With
            // 45 items the last page was short, so loading ends.
            if (mStickerBeanList.size() % pageSize == 0){//还有贴纸需要加载
                int pageNumber = mStickerBeanList.size() / pageSize +1;
                mDownloadStickerPresenter.loadMoreStickerList(pageNumber);
            }else {
                mStickerDownloadAdapter.loadMoreEnd();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    };

    /**
     * Creates the fragment with the count of stickers added before, which initEventAndData reads
     * back.
     */
    public static BaseFragment newInstance(int addedStickerSize) {
        Bundle args = new Bundle();
        args.putInt("addedStickerSize",addedStickerSize);
        DownloadStickerFragment downloadStickerFragment = new DownloadStickerFragment();
        downloadStickerFragment.setArguments(args);
        return downloadStickerFragment;
    }

    @Override
    public void getStickerCategorySuccess(ArrayList<RemoteClassifyData> classifyDataArrayList) {
        // Refills the same list the category adapter was built with, so notifying that adapter is
        // enough to redraw it.
        mRemoteClassifyDataList.clear();
        LogUtil.d(TAG,"获取类别成功----"+classifyDataArrayList.size());
        mRemoteClassifyDataList.addAll(classifyDataArrayList);
        mStickerCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStickerListSuccess(ArrayList<StickerBean> stickerBeanArrayList) {
        // A refresh and the initial load both replace the list. Only the refresh branch stops the
        // spinner, and its loadMoreEnd(true) hides the end-of-list footer.
        if (mSwipeRefreshLayout.isRefreshing()){
            mStickerBeanList.clear();
            mStickerBeanList.addAll(stickerBeanArrayList);
            // keep the adapter bound to the same list that load-more appends to
            mStickerDownloadAdapter.setNewData(mStickerBeanList);
            mStickerDownloadAdapter.notifyDataSetChanged();
            // A full page of 20 means more may follow, so load-more is enabled. A shorter page
            // ends it.
            if (mStickerBeanList.size() == Integer.parseInt("20")){
                mStickerDownloadAdapter.setEnableLoadMore(true);
            }else {
                mStickerDownloadAdapter.loadMoreEnd(true);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }else {
            // On the initial load the adapter already holds mStickerBeanList, so refilling it and
            // notifying is enough.
            mStickerBeanList.clear();
            mStickerBeanList.addAll(stickerBeanArrayList);
            if (mStickerBeanList.size() == Integer.parseInt("20")){
                mStickerDownloadAdapter.setEnableLoadMore(true);
            }else {
                mStickerDownloadAdapter.loadMoreEnd();
            }
            mStickerDownloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downloadStickerSuccess(StickerBean stickerBean) {
        mActivity.dismissCommonLoadingDialog();
        // Completes the tap that started the download by marking the sticker both selected and
        // downloaded.
        stickerBean.setSelected(true);
        stickerBean.setDownloaded(true);
        mStickerDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadStickerFailed(StickerBean stickerBean) {
        mActivity.dismissCommonLoadingDialog();
        // The sticker stays unselected and not downloaded, so tapping it again retries the
        // download.
        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.down_load_fail_and_retry));

    }

    @Override
    public void expandAllStickerCategorySuccess(ArrayList<RemoteClassifyData> classifyDataArrayList) {
        // Adds a collapse footer under the expanded category grid. Its click removes the footer
        // and asks the presenter to collapse the list back.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.view_collapse, null);
        TextView textView = footerView.findViewById(R.id.tv_collapse);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStickerCategoryAdapter.removeAllFooterView();
                mDownloadStickerPresenter.collapseCategory(mRemoteClassifyDataList);
            }
        });
        mStickerCategoryAdapter.addFooterView(footerView);
        mStickerCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void collapseCategorySuccess(ArrayList<RemoteClassifyData> classifyDataArrayList) {
        mStickerCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreStickerListSuccess(ArrayList<StickerBean> stickerBeanArrayList) {
        // Appends the new page to the list the adapter shows. A page shorter than 20 marks the
        // end, and a full page lets the next scroll request another.
        mStickerBeanList.addAll(stickerBeanArrayList);
        if (stickerBeanArrayList.size() != Integer.parseInt("20")){
            mStickerDownloadAdapter.loadMoreEnd();
        }else {
            mStickerDownloadAdapter.loadMoreComplete();
        }
        mStickerDownloadAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void loadMoreStickerListFailed() {
        // The list is left as it was, and refresh becomes available again.
        mSwipeRefreshLayout.setEnabled(true);
        mStickerDownloadAdapter.loadMoreFail();
    }

    @Override
    public void getStickerListFailed() {
        // Only a failed pull-to-refresh needs handling: the spinner stops, load-more (switched off
        // in onRefresh) is enabled again, and the old list stays shown.
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
            mStickerDownloadAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (REQUEST_CATEGORY_DETAIL == requestCode) {
            // -1 equals Activity.RESULT_OK. Stickers from every confirmed detail visit accumulate
            // here and are posted by addStickerList on back.
            if (resultCode == -1) {
                ArrayList<StickerBean> stickerList = data.getParcelableArrayList("sticker_list");
                mAddedStickerBeanList.addAll(stickerList);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment is torn down.
        mDownloadStickerPresenter.destroy();
        super.onDestroy();
    }
}
