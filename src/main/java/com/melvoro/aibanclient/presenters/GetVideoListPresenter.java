/*
 * Fetches pages of videos from three sources (the general list, one user's personal list, and the
 * list for the logged-in user's friending) and reports every result to one view through
 * videoListCallBack, along with the page number that was asked for. Each request runs through
 * rxSchedulerIoHelper and then handleResult, so observers receive only the unwrapped payload, and
 * it is handed to addSubscribe. On failure each method passes null with the same page number, so
 * the view must read null as a failed page, not an empty one. The view is fixed at construction.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestFriendingVideoList;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.ArrayList;

public class GetVideoListPresenter extends GetVideoListContract.Presenter {

    private static final String TAG = "MelvoRo_GetVideoListPresenter";

    /**
     * Set once in the constructor and never replaced; every success and failure callback of all
     * three requests lands here.
     */
    private final GetVideoListContract.View mGetVideoListView;

    public GetVideoListPresenter(GetVideoListContract.View videoListView){
        mGetVideoListView = videoListView;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Left empty, so a view passed here is ignored and mGetVideoListView keeps the one from the
     * constructor.
     */
    @Override
    public void setGetVideoListView(GetVideoListContract.View view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void getVideoList(int pageNum,int pageSize) {
        addSubscribe(DataManager.getInstance().getVideoList(pageNum,pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>() {
                    @Override
                    public void onNext(ArrayList<UserVideoBean> dataArrayList) {
                        LogUtil.d(TAG,"getVideoList onNext");
                        // pageNum is captured from the call, not read from the response, so the
                        // view learns which page it asked for. For example, page 1 can replace the
                        // list while later pages append.
                        mGetVideoListView.videoListCallBack(dataArrayList,pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG,"getVideoList onError : " + e.getMessage());
                        e.printStackTrace();
                        // null here stands for failure, distinct from an empty list returned by
                        // the server.
                        mGetVideoListView.videoListCallBack(null,pageNum);
                    }
                }));
    }

    @Override
    public void getUserVideoList(int pageNum, int pageSize,String uid) {
        // Page numbers are sent as strings, so pageNum 2 and pageSize 20 go out as "2" and "20";
        // the constant "1" is always passed as the fourth argument.
        addSubscribe(RxService.getInstance().createApi(UserApi.class).getUserPersonalVideoList(pageNum+"",pageSize+"",uid,"1")
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>() {
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        // Only the list field of the wrapper reaches the view; any other fields of
                        // VideoListBean are dropped.
                        mGetVideoListView.videoListCallBack(videoListBean.list,pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetVideoListView.videoListCallBack(null,pageNum);
                    }
                })
        );

    }

    @Override
    public void getFriendingUserVideoList(int pageNum, int pageSize) {

        // The uid is read from stored user info at each call, so a different login is picked up
        // without rebuilding the presenter.
        String uid = SPHelper.getInstance().getUserInfo().getUuid();

        addSubscribe(RxService.getInstance().createApi(VideoApi.class).getFriendingUserVideoList(pageNum,pageSize,uid)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<RequestFriendingVideoList>() {
                    @Override
                    public void onNext(RequestFriendingVideoList requestFriendingVideoList) {
                        LogUtil.d(TAG,"getFriendingUserVideoList onNext");
                        mGetVideoListView.videoListCallBack(requestFriendingVideoList.list,pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two error paths, this one also runs CommonObserver's
                        // own onError before reporting null to the view.
                        super.onError(e);
                        LogUtil.d(TAG,"getFriendingUserVideoList onNext : " + e.getMessage());
                        e.printStackTrace();
                        mGetVideoListView.videoListCallBack(null,pageNum);
                    }
                })


        );
    }
}
