/*
 * Requests a chat-service token and an online-status check through the RongYunApi interface. Both
 * calls share one pipeline: the API observable passes through the two RxUtil transformers, is
 * subscribed with a CommonObserver, and the subscription is handed to addSubscribe. Only the token
 * result reaches the view; the online check is written to the log and goes no further.
 */
package com.melvoro.aibanclient.presenters.rong_yun;

import com.melvoro.aibanclient.contract.rong_yun.RongYunLoginContract;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.RongYunApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongCheckOnline;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseRongToken;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

public class RongYunLoginPresenter extends RongYunLoginContract.Presenter {

    private static final String TAG = "MelvoRo_" + RongYunLoginPresenter.class.getSimpleName();

    /**
     * Held from construction and may be null, which getRongToken allows for.
     */
    private RongYunLoginContract.View mRongYunLoginView;

    public RongYunLoginPresenter(RongYunLoginContract.View rongYunLoginView) {
        this.mRongYunLoginView = rongYunLoginView;
    }

    /**
     * The fresh flag is forwarded as given to the API call. The response is logged and then passed
     * to the view only if a view was supplied.
     */
    @Override
    public void getRongToken(boolean fresh) {
        addSubscribe(RxService.getInstance().createApi(RongYunApi.class)
                .getRongToken(fresh)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseRongToken>() {
                    @Override
                    public void onNext(ResponseRongToken responseRongToken) {
                        LogUtil.d(TAG, "Enter getRongToken onNext responseRongToken: " + responseRongToken);
                        if(mRongYunLoginView != null)
                            mRongYunLoginView.callBackRongToken(responseRongToken);
                    }
                }));
    }

    /**
     * Test call whose response is only written to the log. No view method is called, so the caller
     * gets no result back.
     */
    @Override
    public void testCheckOnline() {
        addSubscribe(RxService.getInstance().createApi(RongYunApi.class)
                .testCheckOnline()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseRongCheckOnline>() {
                    @Override
                    public void onNext(ResponseRongCheckOnline responseRongCheckOnline) {
                        LogUtil.d(TAG, "Enter testCheckOnline onNext responseRongCheckOnline: " + responseRongCheckOnline);
                    }
                }));
    }
}
