/*
 * Holds the shared paging logic for list screens. A subclass supplies getDataList(page), and this
 * class runs that request for a first load, a refresh or the next page. Each result's list goes to
 * the matching success or failure callback on mView. mCurrentPage carries the page number the
 * server last reported from one call to the next, so load-more continues from the last successful
 * response.
 */
package com.melvoro.aibanclient.presenters.base;

import com.melvoro.aibanclient.contract.BaseRecycleViewContract;
import com.melvoro.aibanclient.data.model.bean.BaseListBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.Observable;

/**
 * MVP概念里面的Presenter
 */
public abstract class BaseRecycleViewPresenter<T> extends RxPresenter implements BaseRecycleViewContract.Presenter {

    private static final String TAG = "BaseRecycleViewPresenter";

    protected BaseRecycleViewContract.View<T> mView;

    /**
     * The page the server last reported as currPage. It is written only on success, so a failed
     * load-more leaves it unchanged and a retry asks for the same page. It starts at 0, so a
     * load-more before any success requests page 1.
     */
    protected int mCurrentPage;

    public BaseRecycleViewPresenter(BaseRecycleViewContract.View<T> view) {
        mView = view;
    }

    @Override
    public void getFirstDataList() {
        // The first load and a refresh both ask for page 1. They differ only in which view
        // callbacks they call and in the logging.
        addSubscribe(getDataList(1)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<BaseListBean<T>>() {
                    @Override
                    public void onNext(BaseListBean<T> listBean) {
                        LogUtil.d(TAG, "onNext");
                        mCurrentPage = listBean.currPage;
                        mView.getFirstDataListSuccess(listBean.list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtil.d(TAG, "onError----" + t.getMessage());
                        mView.getFirstDataListFailed();
                    }
                }));
    }

    @Override
    public void onRefreshDataList() {
        addSubscribe(getDataList(1)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<BaseListBean<T>>() {
                    @Override
                    public void onNext(BaseListBean<T> listBean) {
                        mCurrentPage = listBean.currPage;
                        mView.onRefreshDataListSuccess(listBean.list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onRefreshDataListFailed();
                    }
                }));
    }

    @Override
    public void loadMoreDataList(int page) {
        // The next page is derived from the stored page: after a response with currPage 2, this
        // requests page 3.
        addSubscribe(getDataList(mCurrentPage + 1)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<BaseListBean<T>>() {
                    @Override
                    public void onNext(BaseListBean<T> listBean) {
                        mCurrentPage = listBean.currPage;
                        mView.onLoadMoreDataListSuccess(listBean.list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onLoadMoreDataListFailed();
                    }
                }));
    }

    /**
     * A subclass returns the raw wrapped response for one page. The callers above apply the
     * schedulers and handleResult, which turns it into a BaseListBean.
     */
    protected abstract Observable<BaseHttpResponse<BaseListBean<T>>> getDataList(int page);

    @Override
    public void start() {

    }

}
