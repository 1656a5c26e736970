/*
 * Shows one prop kind as a five-column grid and loads its props through a presenter that this view
 * creates itself. initData must run first: it stores the kind, wires the click and load-more
 * listeners, then triggers the first load. The kind's effectType picks one of three presenter
 * calls. Each result page is appended in onPropToolsListCallback, and its size decides whether the
 * adapter keeps offering load-more. addNewItem lets the host put a freshly downloaded prop at the
 * top.
 */
package com.melvoro.aibanclient.view.adapter.view_pager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvoro.aibanclient.contract.PropToolsDataContract;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolKindTitleItem;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.PropToolsDataPresenter;
import com.melvoro.aibanclient.view.adapter.PropToolAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具面板的一页: 一个分类的道具网格。本地分类(-1)读已下载的道具, 热门分类(-2)和远程分类向服务器分页取,
 * 一页取满 PAGE_SIZE 个时滑到底再取下一页
 */
public class PropToolListView extends RelativeLayout implements PropToolsDataContract.View {

    /**
     * A result with fewer items than this is treated as the final page.
     */
    private static final int PAGE_SIZE = 12;
    private static final int SPAN_COUNT = 5;

    private final RecyclerView mRecyclerView;
    private final PropToolAdapter mPropToolAdapter = new PropToolAdapter();
    private PropToolsDataContract.Presenter mPropToolsDataPresenter;
    private PropToolKindTitleItem mKindTitleItem;

    public PropToolListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Views are built in code, so no layout file is involved: the RecyclerView fills this
        // layout and uses a grid of SPAN_COUNT columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setAdapter(mPropToolAdapter);
    }

    /**
     * Must be called before any load, because loadPropTools reads mKindTitleItem and the
     * presenter, which are both null until now.
     */
    public void initData(PropToolKindTitleItem kindTitleItem, BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        mKindTitleItem = kindTitleItem;
        mPropToolAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Load-more reuses loadPropTools, so paging goes through the same effectType branch as the
        // first load. Keeping track of which page comes next is left to the presenter.
        mPropToolAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPropTools();
            }
        }, mRecyclerView);
        mPropToolsDataPresenter = new PropToolsDataPresenter(this);
        // The first load starts here. Later loads come only from the load-more listener.
        loadPropTools();
    }

    /**
     * effectType -1 reads the local prop table, and -2 requests the hot list. Any other value
     * requests the remote list for mKindTitleItem.classification.
     */
    private void loadPropTools() {
        if (-1 == mKindTitleItem.effectType) {
            mPropToolsDataPresenter.getLocalPropToolsTableClassifyList();
        } else if (-2 == mKindTitleItem.effectType) {
            mPropToolsDataPresenter.getHotPropToolsTableClassifyList();
        } else {
            mPropToolsDataPresenter.getPropToolsTableClassifyList(mKindTitleItem.classification);
        }
    }

    /**
     * 新下载的道具排在本地页最前
     */
    public void addNewItem(PropToolItem propToolItem) {
        // Inserting at index 0 shifts every existing position. The full notifyDataSetChanged
        // redraws all of them.
        mPropToolAdapter.getData().add(0, propToolItem);
        mPropToolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClassifyListCallback(ArrayList<RemoteClassifyData> classifyList, int code) {
    }

    /**
     * Pages are appended, never replaced, so the grid holds every page loaded so far in arrival
     * order.
     */
    @Override
    public void onPropToolsListCallback(List<PropToolItem> propToolsList, int page) {
        if (propToolsList != null) {
            mPropToolAdapter.getData().addAll(propToolsList);
            mPropToolAdapter.notifyDataSetChanged();
        }
        // For example, 12 items means loadMoreComplete, and scrolling to the bottom asks for the
        // next page. 7 items, or a null list, ends load-more, so no further page is requested.
        if (propToolsList == null || propToolsList.size() < PAGE_SIZE) {
            mPropToolAdapter.loadMoreEnd(true);
        } else {
            mPropToolAdapter.loadMoreComplete();
        }
    }
}
