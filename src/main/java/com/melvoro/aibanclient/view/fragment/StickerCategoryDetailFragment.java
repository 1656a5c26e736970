/*
 * Shows the stickers of one category in a four-column grid and lets the user pick stickers to add,
 * downloading any sticker not yet on the device before marking it picked. Data comes from
 * StickerCategoryDetailPresenter, which answers through the contract callbacks here. The first
 * load, swipe-to-refresh and paging all feed the same mStickerBeanList that the adapter displays.
 * Refresh and load-more lock each other out while one of them is running. When the view is
 * destroyed, the picked stickers are handed back as a fragment result.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.StickerCategoryDetailContract;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.presenters.StickerCategoryDetailPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.adapter.StickerDownloadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerCategoryDetailFragment extends BaseFragment implements StickerCategoryDetailContract.View {
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;
    private StickerDownloadAdapter mStickerDownloadAdapter;
    private List<StickerBean> mStickerBeanList = new ArrayList<>();
    private StickerCategoryDetailPresenter mStickerCategoryDetailPresenter;
    /**
     * Stickers already added before this screen opened; they count toward the ten-sticker cap
     * together with the ones picked here.
     */
    private int mAddedStickerCount;

    /**
     * The category name goes to the title, the id selects which list the presenter fetches, and
     * the count feeds the selection cap.
     */
    public static StickerCategoryDetailFragment newInstance(String categoryName, int categoryId,
                                                            int addedStickerCount) {
        StickerCategoryDetailFragment stickerCategoryDetailFragment = new StickerCategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", categoryName);
        bundle.putInt("id", categoryId);
        bundle.putInt("count", addedStickerCount);
        stickerCategoryDetailFragment.setArguments(bundle);

        return stickerCategoryDetailFragment;
    }

    @Override
    protected void initEventAndData() {
        // A missing name falls back to an empty title; a missing id or count reads as 0.
        String name = getArguments().getString("name", "");
        int id = getArguments().getInt("id");
        mAddedStickerCount = getArguments().getInt("count");
        mTvTitle.setText(name);
        // The adapter is given mStickerBeanList itself, so callbacks that change the list only
        // need a notify to update the grid.
        mStickerDownloadAdapter = new StickerDownloadAdapter(mStickerBeanList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerView.setAdapter(mStickerDownloadAdapter);
        // Attaching to mRecyclerView lets the adapter fire mRequestLoadMoreListener when the user
        // scrolls to the end.
        mStickerDownloadAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mRecyclerView);
        // The presenter is created after the adapter exists, because its first reply fills the
        // adapter's list.
        mStickerCategoryDetailPresenter = new StickerCategoryDetailPresenter(this);
        mStickerCategoryDetailPresenter.getCategoryStickerList(id);
        mStickerDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StickerBean stickerBean = mStickerBeanList.get(position);
                boolean isSelected = stickerBean.isSelected();
                // Tapping a picked sticker unpicks it with no limit check; only new picks are
                // counted against the cap.
                if (isSelected) {
                    stickerBean.setSelected(false);
                    mStickerDownloadAdapter.notifyDataSetChanged();
                } else {
                    int totalSelectCount = 0;
                    for (int i = 0; i < mStickerBeanList.size(); i++) {
                        if (mStickerBeanList.get(i).isSelected()) {
                            totalSelectCount++;
                        }
                    }
                    // The cap is ten combined. For example, 7 already added plus 3 picked here
                    // gives 10, so a further pick is refused with a toast.
                    if (totalSelectCount + mAddedStickerCount >= 10) {
                        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.max_add_sticker_sum));
                        return;
                    }
                    // A sticker not on the device is not picked yet; downloadStickerSuccess picks
                    // it when the download ends, and a loading dialog stays up until either
                    // download callback dismisses it.
                    if (!stickerBean.isDownloaded()) {
                        mActivity.showCommonLoadingDialog(AppResUtil.getResString(R.string.downloading));
                        mStickerCategoryDetailPresenter.downloadSticker(stickerBean);
                    } else {
                        stickerBean.setSelected(true);
                        mStickerDownloadAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mSrlRefresh.setColorSchemeResources(R.color.colorPink);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is switched off so a load-more reply cannot append to a list the refresh
                // is about to replace; the refresh callbacks decide when paging comes back.
                mStickerDownloadAdapter.setEnableLoadMore(false);
                mStickerCategoryDetailPresenter.refreshStickerList(id);
            }
        });
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        pop();
    }

    @Override
    public void getStickerListSuccess(ArrayList<StickerBean> stickerList) {
        mStickerBeanList.clear();
        mStickerBeanList.addAll(stickerList);
        // A full page of exactly 20 means more pages may exist; fewer means the category is
        // complete, and passing true shows no end-of-list footer.
        if (mStickerBeanList.size() == Integer.parseInt("20")) {
            mStickerDownloadAdapter.setEnableLoadMore(true);
        } else {
            mStickerDownloadAdapter.loadMoreEnd(true);
        }
        mStickerDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadStickerSuccess(StickerBean stickerBean) {
        mActivity.dismissCommonLoadingDialog();
        stickerBean.setSelected(true);
        stickerBean.setDownloaded(true);
        mStickerDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadStickerFailed(StickerBean stickerBean) {
        mActivity.dismissCommonLoadingDialog();
        // The sticker stays unpicked, so tapping it again starts another download.
        ToastUtils.s(mActivity, AppResUtil.getResString(R.string.down_load_fail_and_retry));
    }

    @Override
    public void loadMoreStickerListSuccess(ArrayList<StickerBean> stickerBeanList) {
        mStickerBeanList.addAll(stickerBeanList);
        // A full page of 20 keeps paging open and a short page ends it; refresh, disabled when the
        // page was requested, is allowed again below.
        if (stickerBeanList.size() == Integer.parseInt("20")) {
            mStickerDownloadAdapter.loadMoreComplete();
        } else {
            mStickerDownloadAdapter.loadMoreEnd();
        }
        mStickerDownloadAdapter.notifyDataSetChanged();
        mSrlRefresh.setEnabled(true);
    }

    @Override
    public void loadMoreStickerListFailed() {
        mSrlRefresh.setEnabled(true);
        // Refresh is re-enabled first, then the adapter shows its load-failed state.
        mStickerDownloadAdapter.loadMoreFail();
    }

    @Override
    public void refreshStickerListSuccess(ArrayList<StickerBean> stickerBeanList) {
        mStickerBeanList.clear();
        mStickerBeanList.addAll(stickerBeanList);
        // setNewData points the adapter back at mStickerBeanList, after which the same size test
        // as the first load decides whether paging continues.
        mStickerDownloadAdapter.setNewData(mStickerBeanList);
        if (mStickerBeanList.size() == Integer.parseInt("20")) {
            mStickerDownloadAdapter.setEnableLoadMore(true);
        } else {
            mStickerDownloadAdapter.loadMoreEnd(true);
        }
        mSrlRefresh.setRefreshing(false);
        mStickerDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshStickerListFailed() {
        // The old list stays on screen, and paging, turned off when the refresh began, is turned
        // back on.
        mSrlRefresh.setRefreshing(false);
        mStickerDownloadAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onDestroyView() {
        // Selection state lives only in the StickerBean objects, so the picked ones are collected
        // before the view and its list go away.
        List<StickerBean> selectedStickerBeanList = new ArrayList<>();
        for (int i = 0; i < mStickerBeanList.size(); i++) {
            if (mStickerBeanList.get(i).isSelected()) {
                selectedStickerBeanList.add(mStickerBeanList.get(i));
            }
        }
        // Nothing is sent back when no sticker is picked.
        if (selectedStickerBeanList.size() > 0) {
            Bundle bundle = new Bundle();
            // Picked stickers are returned under the sticker_list key; the cast holds because
            // selectedStickerBeanList was created as an ArrayList.
            bundle.putParcelableArrayList("sticker_list", (ArrayList<? extends Parcelable>) selectedStickerBeanList);
            setFragmentResult(FragmentActivity.RESULT_OK, bundle);
        }
        // The presenter is released before the base class tears the view down.
        mStickerCategoryDetailPresenter.destroy();
        super.onDestroyView();
    }

    /**
     * Pages hold 20 stickers and are numbered from 1, so the next page number follows from the
     * list size.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            int categoryContentSize = Integer.parseInt("20");
            // With 40 items, mod is 0 and page 40/20+1 = 3 is requested; with 35 items, mod is 15,
            // meaning the last page was short, so paging ends.
            int mod = mStickerBeanList.size() % categoryContentSize;
            if (mod == 0) {
                int pageNumber = mStickerBeanList.size() / categoryContentSize + 1;
                // Refresh stays locked until a load-more callback re-enables it, so the two
                // requests never overlap.
                mSrlRefresh.setEnabled(false);
                mStickerCategoryDetailPresenter.loadMoreStickerList(pageNumber);
            } else {
                mStickerDownloadAdapter.loadMoreEnd();
            }
        }
    };

    @Override
    public int getLayoutResId() {
        // Layout resource the base class receives for this screen.
        return R.layout.fragment_sticker_category;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back press pops this fragment, and returning true marks the press as handled.
        pop();

        return true;
    }

}
