/*
 * Shows a paged, pull-to-refresh list with a title bar and a placeholder for empty or failed
 * loads; the subclass supplies the title, the adapter, the presenter and the empty-hint text.
 * initEventAndData builds the adapter and its listeners, then asks the presenter for the first
 * page. The presenter answers through the first-load, refresh and load-more success and failure
 * callbacks, which replace or extend the shared mList and tell the adapter whether more pages
 * remain. A refresh turns off load-more and a load-more turns off swipe refresh, so only one
 * request runs at a time. The load-more callbacks and every refresh callback except an empty
 * refresh result switch the other one back on.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.BaseRecycleViewContract;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 能上拉、下拉,滑到最底部自动加载下一页数据的RecycleView
 */
public abstract class BaseRecycleViewFragment<T> extends BaseFragment implements BaseRecycleViewContract.View<T> {
    private static final String TAG = "BaseRecycleViewFragment";
    private static final String FRAGMENT_TITLE = "fragment_title";
    /**
     * Passed to setPreLoadNumber: the adapter asks for the next page when the user scrolls within
     * this many items of the end, rather than at the last row.
     */
    private static final int DEFAULT_PRE_LOAD_NUM = 10;
    protected BaseQuickAdapter<T, BaseViewHolder> mBaseQuickAdapter;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_base)
    RecyclerView mRvBase;
    @BindView(R.id.srl_base_recycle)
    SwipeRefreshLayout mSrlBaseRecycle;
    @BindView(R.id.iv_default_data)
    ImageView mIvDefaultData;
    @BindView(R.id.tv_default_data)
    TextView mTvDefaultData;
    @BindView(R.id.ll_default_data)
    LinearLayout mLlDefaultData;

    private BaseRecycleViewPresenter mBaseRecycleViewPresenter;
    /**
     * Rows shown by the list; the first-load path only calls notifyDataSetChanged after changing
     * it, so the adapter from getRecycleAdapter must hold this same list for those changes to
     * appear.
     */
    protected List<T> mList = new ArrayList<>();

    /**
     * Expected page size: any page shorter than this is taken as the last one.
     */
    private static final int PAGE_COUNT = 20;

    @Override
    protected void initEventAndData() {
        // The adapter and views must exist before the first request, because its callbacks write
        // straight into mBaseQuickAdapter and the placeholder views.
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText(getTitleTextId());
        mBaseQuickAdapter = getRecycleAdapter();
        mRvBase.setAdapter(mBaseQuickAdapter);
        mRvBase.setLayoutManager(new LinearLayoutManager(mActivity));
        mSrlBaseRecycle.setColorSchemeResources(R.color._FA628F);
        mSrlBaseRecycle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops load-more while a refresh runs, so a page request cannot use an
                // mList.size() offset that the refresh is about to replace.
                mBaseQuickAdapter.setEnableLoadMore(false);
                mBaseRecycleViewPresenter.onRefreshDataList();
            }
        });
        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disables pull-to-refresh until onLoadMoreDataListSuccess or
                // onLoadMoreDataListFailed re-enables it.
                mSrlBaseRecycle.setEnabled(false);
                // The offset is the number of rows already loaded; after two full pages of 20 the
                // presenter is asked to start at 40.
                mBaseRecycleViewPresenter.loadMoreDataList(mList.size());
            }
        },mRvBase);

        mBaseQuickAdapter.setPreLoadNumber(DEFAULT_PRE_LOAD_NUM);
    }

    private void initData() {
        // The listeners set in initView read this field only when they fire, so setting it after
        // initView is fine.
        mBaseRecycleViewPresenter = getPresenter();
        mBaseRecycleViewPresenter.getFirstDataList();
    }


    @Override
    public void getFirstDataListSuccess(List<T> list) {
        // An empty first page shows the no-data placeholder and ends paging; passing true to
        // loadMoreEnd hides the end-of-list footer.
        if (list.size() == 0) {
            getDataIsEmpty();
            mList.clear();
            mBaseQuickAdapter.loadMoreEnd(true);
            mBaseQuickAdapter.notifyDataSetChanged();
        } else {
            mLlDefaultData.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(list);
            // For example, 12 items is less than 20, so paging ends; exactly 20 leaves load-more
            // open for the next page.
            if (list.size() < getPageCount()) {
                mBaseQuickAdapter.loadMoreEnd(true);
            } else {
                mBaseQuickAdapter.loadMoreComplete();
            }
            LogUtil.d(TAG, "dataList.size = " + mList.size());
            mBaseQuickAdapter.notifyDataSetChanged();
        }

    }

    private void getDataIsEmpty() {
        mLlDefaultData.setVisibility(View.VISIBLE);
        mIvDefaultData.setImageResource(R.mipmap.ic_not_data);
        mTvDefaultData.setText(getNoDataHintString());
    }

    @Override
    public void getFirstDataListFailed() {
        getDataFailed();
    }

    /**
     * Failure leaves mList as it is and only swaps the placeholder to the failure image and text.
     */
    private void getDataFailed() {
        mLlDefaultData.setVisibility(View.VISIBLE);
        mIvDefaultData.setImageResource(R.mipmap.ic_get_data_failed);
        mTvDefaultData.setText(R.string.get_data_failed);
    }


    @Override
    public void onRefreshDataListSuccess(List<T> list) {
        if (list.size() == 0) {
            getDataIsEmpty();
            mList.clear();
            mBaseQuickAdapter.loadMoreEnd(true);
            mBaseQuickAdapter.notifyDataSetChanged();
            mSrlBaseRecycle.setRefreshing(false);
        } else {
            mLlDefaultData.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(list);
            // setNewData rebinds the adapter to mList and resets its load-more state before
            // load-more is switched back on.
            mBaseQuickAdapter.setNewData(mList);
            // Re-enables the load-more that onRefresh turned off.
            mBaseQuickAdapter.setEnableLoadMore(true);
            if (list.size() < getPageCount()) {
                mBaseQuickAdapter.loadMoreEnd(true);
            } else {
                mBaseQuickAdapter.loadMoreComplete();
            }
            mBaseQuickAdapter.notifyDataSetChanged();
            mSrlBaseRecycle.setRefreshing(false);
        }
    }

    @Override
    public void onRefreshDataListFailed() {
        // A failed refresh keeps the current rows and placeholder, restores load-more and stops
        // the spinner.
        mBaseQuickAdapter.setEnableLoadMore(true);
        mSrlBaseRecycle.setRefreshing(false);
    }

    @Override
    public void onLoadMoreDataListSuccess(List<T> list) {
        // The end state is set before the rows are added; unlike the first-load and refresh paths,
        // loadMoreEnd is called without true here, so the adapter keeps its end footer visible.
        if (list.size() < getPageCount()) {
            mBaseQuickAdapter.loadMoreEnd();
        } else {
            mBaseQuickAdapter.loadMoreComplete();
        }
        mList.addAll(list);
        mBaseQuickAdapter.notifyDataSetChanged();
        // Re-enables the pull-to-refresh that onLoadMoreRequested disabled.
        mSrlBaseRecycle.setEnabled(true);
    }

    @Override
    public void onLoadMoreDataListFailed() {
        mSrlBaseRecycle.setEnabled(true);
        // mList is unchanged, so a retry asks again from the same offset.
        mBaseQuickAdapter.loadMoreFail();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_recycleview;
    }

    @StringRes
    protected abstract int getNoDataHintString();

    /**
     * Subclasses may override this; it has to match the page size the presenter requests, or a
     * full last page looks like there is more and a short one ends paging early.
     */
    protected int getPageCount() {
        return PAGE_COUNT;
    }

    protected abstract BaseRecycleViewPresenter getPresenter();

    public abstract BaseQuickAdapter<T, BaseViewHolder> getRecycleAdapter();

    @StringRes
    public abstract int getTitleTextId();


    @Override
    public void onDestroyView() {
        // Lets the presenter release its work before the views it reports to are torn down.
        mBaseRecycleViewPresenter.destroy();
        super.onDestroyView();
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        pop();
        onBackPressedSupport();
    }
}
