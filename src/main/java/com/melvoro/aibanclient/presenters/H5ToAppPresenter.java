/*
 * Both lookups follow the same path: build the request, move it onto the io scheduler, register it
 * with addSubscribe, and let a CommonObserver built with the view's activity handle errors.
 * queryUserInfo relies on handleResult to unwrap the envelope. queryVideoInfo receives the raw
 * response and checks it itself. getBaseActivity is read when each request is built, so the view
 * must still be able to supply its activity at call time.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.H5ToAppContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseSingleVideoInfo;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

/**
 * Looks up the user or the video a web link names and hands it to the view. A failure reaches the
 * view only as the error toast of the activity getBaseActivity gives.
 */
public class H5ToAppPresenter extends RxPresenter implements H5ToAppContract.Presenter{

    /**
     * The only view this presenter reports to; success callbacks go here, and errors go only
     * through the observer built from its activity.
     */
    private H5ToAppContract.H5toAppView mH5ToAppView;

    public H5ToAppPresenter(H5ToAppContract.H5toAppView h5ToAppView) {
        mH5ToAppView = h5ToAppView;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryUserInfo(String uId) {
        addSubscribe(DataManager.getInstance().queryAuthorInfo(uId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginUserBean.UserBean>(mH5ToAppView.getBaseActivity()) {
                    @Override
                    public void onNext(LoginUserBean.UserBean userBean) {
                        mH5ToAppView.showUserInfo(userBean);
                    }
                }));
    }

    @Override
    public void queryVideoInfo(String vId) {
        // No handleResult step here, so onNext receives the whole envelope with its code, message
        // and data.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .getSingleVideoInfoDetail(vId)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ResponseSingleVideoInfo>(mH5ToAppView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseSingleVideoInfo response) {
                        // Success needs both parts: a response with code 200 but null data still
                        // takes the error path.
                        if (200 == response.code && response.data != null) {
                            mH5ToAppView.showVideoInfo(response.data);
                        } else {
                            // Routes a server-side failure through the observer's own onError as
                            // an ApiException with the server's message and code, so it is handled
                            // like a transport error.
                            onError(new ApiException(response.message, response.code));
                        }
                    }
                }));
    }
}
