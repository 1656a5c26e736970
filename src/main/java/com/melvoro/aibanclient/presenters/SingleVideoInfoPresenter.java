/*
 * Fetches the details of one video by uuid through the remote video API and passes them to the
 * view given at construction. A response whose code is 200 delivers its data. Any other code, or a
 * failed request, delivers null, so the view's callback must accept null.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.SingleVideoInfoContract;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseSingleVideoInfo;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

public class SingleVideoInfoPresenter extends SingleVideoInfoContract.Presenter{

    private SingleVideoInfoContract.View mvSingleVideoInfoView;

    public SingleVideoInfoPresenter(SingleVideoInfoContract.View mvSingleVideoInfoView) {
        this.mvSingleVideoInfoView = mvSingleVideoInfoView;
    }


    @Override
    public void getSingleVideoInfoDetail(String uuid) {
        // The request is registered through addSubscribe together with the presenter's other
        // subscriptions, and the scheduler helper is applied before subscribing.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
        .getSingleVideoInfoDetail(uuid).compose(RxUtil.rxSchedulerIoHelper())
        .subscribeWith(new CommonObserver<ResponseSingleVideoInfo>() {
            @Override
            public void onNext(ResponseSingleVideoInfo responseSingleVideoInfo) {
                if (200 == responseSingleVideoInfo.code) {
                    mvSingleVideoInfoView.onSingleVideoInfoCallBack(responseSingleVideoInfo.data);
                }else {
                    mvSingleVideoInfoView.onSingleVideoInfoCallBack(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base error handling runs first, and then the view still gets a null result.
                mvSingleVideoInfoView.onSingleVideoInfoCallBack(null);
            }
        }));
    }

}
