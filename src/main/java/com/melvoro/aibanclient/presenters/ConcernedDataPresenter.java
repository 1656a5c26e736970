/*
 * Loads a user's fans and followed accounts in pages of MAX_PAGE_SIZE through DataManager and
 * shows them on one of two views; it also looks up a single author. Each constructor sets only one
 * view, so a presenter built for fans serves the fans methods and one built for follows serves the
 * follow methods. Each list keeps a next-page counter: the get method resets it to 1 and sets it
 * to 2 on success, and the load-more method fetches that page and increments it only on success.
 * Both load-more methods tell their view about failures, but the initial loads do not.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.ConcernedDataContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.ConcernListBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;

/**
 * 关注管理presenter
 */

public class ConcernedDataPresenter extends RxPresenter implements ConcernedDataContract.Presenter {
    private ConcernedDataContract.FansView mConcernedFansView;
    private ConcernedDataContract.FollowView mConcernedFollowView;

    /**
     * These counters are public so a view can read them; a failed request leaves a counter
     * unchanged, so the same page is requested again.
     */
    public int FANS_INDEX_STARTS_PAGE = 1;           //粉丝起始页
    public int FOLLOW_INDEX_STARTS_PAGE = 1;         //关注起始页
    public final int MAX_PAGE_SIZE = 9;              //页容量


    /**
     * Builds the fans-list presenter; mConcernedFollowView stays null.
     */
    public ConcernedDataPresenter(ConcernedDataContract.FansView concernedFansView) {
        this.mConcernedFansView = concernedFansView;
    }

    /**
     * Builds the follow-list presenter; mConcernedFansView stays null.
     */
    public ConcernedDataPresenter(ConcernedDataContract.FollowView concernedFollowView) {
        this.mConcernedFollowView = concernedFollowView;
    }

    /**
     * 获取本地数据库信息
     * @return  本地用户信息表
     */
    public LoginUserBean.UserBean getDbUserInfo(){
        return DataManager.getInstance().getDbUserInfo();
    }


    @Override
    public void start() {

    }

    @Override
    public void getMyFansInfo(String userId) {
        FANS_INDEX_STARTS_PAGE = 1;             //重置页码
        addSubscribe(DataManager.getInstance().getUserFansList(FANS_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ConcernListBean>(mConcernedFansView.getBaseActivity()){

                    @Override
                    public void onNext(ConcernListBean bean) {
                        FANS_INDEX_STARTS_PAGE = 2;          //当前为第一页，准备请求加载第二页数据
                        mConcernedFansView.showAllFans(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Fetches the page in FANS_INDEX_STARTS_PAGE. For example, after getMyFansInfo succeeds this
     * requests page 2, and on success the counter moves to 3.
     */
    @Override
    public void loadMoreFansList(String userId) {
        addSubscribe(DataManager.getInstance().getUserFansList(FANS_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ConcernListBean>(mConcernedFansView.getBaseActivity()){

                    @Override
                    public void onNext(ConcernListBean bean) {
                        FANS_INDEX_STARTS_PAGE++;          //当前为第n页，准备下次请求第n+1页数据
                        mConcernedFansView.loadMoreFansInfoSuccess(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the view end its load-more state; the page counter is not advanced,
                        // so the next attempt asks for the same page.
                        mConcernedFansView.loadMoreFansInfoFailed();
                    }
                }));
    }

    /**
     * Same reset-then-load cycle as getMyFansInfo, applied to the followed list.
     */
    @Override
    public void getMyFollowInfo(String userId) {
        FOLLOW_INDEX_STARTS_PAGE = 1;        //重置关注页码数
        addSubscribe(DataManager.getInstance().getUserFollowList(FOLLOW_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ConcernListBean>(mConcernedFollowView.getBaseActivity()) {

                    @Override
                    public void onNext(ConcernListBean bean) {
                        // The next loadMoreFollowInfo call will request page 2.
                        FOLLOW_INDEX_STARTS_PAGE = 2;
                        mConcernedFollowView.showAllFollow(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Requests FOLLOW_INDEX_STARTS_PAGE and increments it on success. A failure calls
     * loadMoreFollowInfoFailed and keeps the page for the next attempt.
     */
    @Override
    public void loadMoreFollowInfo(String userId) {
        addSubscribe(DataManager.getInstance().getUserFollowList(FOLLOW_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, userId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ConcernListBean>(mConcernedFollowView.getBaseActivity()) {

                    @Override
                    public void onNext(ConcernListBean bean) {
                        FOLLOW_INDEX_STARTS_PAGE++;
                        mConcernedFollowView.loadMoreFollowInfoSuccess(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mConcernedFollowView.loadMoreFollowInfoFailed();
                    }
                }));
    }

    /**
     * Looks up one author and shows the result on the view this presenter was built with. The fans
     * view is checked first, both when choosing the activity for CommonObserver and when
     * delivering the result in onNext.
     */
    @Override
    public void queryUserInfo(String authorId) {
        BaseActivity baseActivity = null;
        if (mConcernedFansView != null)
            baseActivity = mConcernedFansView.getBaseActivity();
        else if (mConcernedFollowView != null)
            baseActivity = mConcernedFollowView.getBaseActivity();

            addSubscribe(DataManager.getInstance().queryAuthorInfo(authorId)
                    .compose(RxUtil.rxSchedulerIoHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonObserver<LoginUserBean.UserBean>(baseActivity) {
                        @Override
                        public void onNext(LoginUserBean.UserBean bean) {
                            if (mConcernedFansView != null)
                                mConcernedFansView.showUserInfo(bean);
                            else if (mConcernedFollowView != null)
                                mConcernedFollowView.showUserInfo(bean);
                        }
                    }));
    }
}
