/*
 * Generic paging contract for list screens. The presenter fetches the first batch, loads more by
 * page number, or refreshes. For each of those three paths the view gets either a success callback
 * with the items or a failure callback.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BasePresenter;

import java.util.List;

public interface BaseRecycleViewContract {
    interface View<T> {
        // 获取第一组数据
        void getFirstDataListSuccess(List<T> itemList);
        void getFirstDataListFailed();
        // 上拉加载数据
        void onLoadMoreDataListSuccess(List<T> itemList);
        void onLoadMoreDataListFailed();
        // 下拉刷新数据
        void onRefreshDataListSuccess(List<T> itemList);
        void onRefreshDataListFailed();

    }

    interface Presenter extends BasePresenter {

        // 获取第一组数据
        void getFirstDataList();
        // 上拉加载数据
        void loadMoreDataList(int currentPage);
        // 下拉刷新数据
        void onRefreshDataList();
    }
}
