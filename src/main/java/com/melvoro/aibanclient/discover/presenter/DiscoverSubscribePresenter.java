/*
 * Fetches recommended subscribe content for one view and reports page visits to the server. Each
 * call is a network request registered through addSubscribe on the base presenter. Parsed results
 * are pushed to the view held since construction, and a failed load hands the view null instead.
 * destroy runs the base teardown first and then drops the view reference.
 */
package com.melvoro.aibanclient.discover.presenter;

import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.discover.api.DiscoverApi;
import com.melvoro.aibanclient.discover.contract.DiscoverSubscribeContract;
import com.melvoro.aibanclient.discover.model.bean.StatisticsParamBean;
import com.melvoro.aibanclient.discover.model.json.SubscribeJsonUtil;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class DiscoverSubscribePresenter extends RxPresenter implements DiscoverSubscribeContract.Presenter {

    private static final String TAG = "DiscoverSubscribePresenter";

    /**
     * Receives each parsed result; set by the constructor and cleared in destroy.
     */
    private DiscoverSubscribeContract.View mDiscoverSubScribeView;

    /**
     * Page number for the recommend request; nothing in this class changes it, so every call asks
     * for page 1.
     */
    private int PAGE_SUBSCRIBE_CONTENT = 1;

    /**
     * Number of items asked for in that single page.
     */
    private int MAX_PAGE_SIZE = 20;

    public DiscoverSubscribePresenter(DiscoverSubscribeContract.View view) {
        mDiscoverSubScribeView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getRecommendSubscribeData() {
        // Builds the request from the DiscoverApi service, applies the RxUtil scheduler
        // transformer, and registers the resulting subscription with the base presenter.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverSubscribeContent(PAGE_SUBSCRIBE_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // The response object is turned back into JSON text with Gson so
                        // SubscribeJsonUtil can parse it into the subscribe bean the view shows.
                        mDiscoverSubScribeView.showRecommendSubscribeData(SubscribeJsonUtil.getSubscribeDataBean(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Null tells the view that no data arrived; the base observer's own error
                        // handling has already run on the line above.
                        mDiscoverSubScribeView.showRecommendSubscribeData(null);
                        LogUtil.d(TAG, "error:" + throwable.getMessage());
                    }
                }));

    }

    /**
     * Reports a page type to the server. The reply is only logged and nothing reaches the view.
     */
    @Override
    public void statisticsUserEnterDetailTime(int pageType) {
        // Only the page type goes into the body, while the other discover presenters also send a
        // page id and call a different statistics endpoint.
        StatisticsParamBean paramBean = new StatisticsParamBean(pageType);
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(paramBean));
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .statisticsUserEnterGeneralPageTime(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // The reply is serialized to JSON for the log line, so the whole response
                        // body is visible in the log.
                        LogUtil.d(TAG, "response = " + new Gson().toJson(baseHttpResponse));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.d(TAG, "error:" + throwable.getMessage());
                    }
                })
        );
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mDiscoverSubScribeView != null) {
            mDiscoverSubScribeView = null;
        }
    }
}
