/*
 * Loads a paged list of discover tags plus a banner for a tag screen, and reports page visits to
 * the server. A full load resets the page counter to 1 and sets it to 2 once the first page
 * arrives. Each successful load-more asks for the counter's page and then advances it. Parsed
 * lists and the banner go to the view, and every failed load hands the view null. Statistics
 * replies are only logged.
 */
package com.melvoro.aibanclient.discover.presenter;

import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.discover.api.DiscoverApi;
import com.melvoro.aibanclient.discover.contract.DiscoverTagContract;
import com.melvoro.aibanclient.discover.model.bean.StatisticsParamBean;
import com.melvoro.aibanclient.discover.model.json.TagJsonUtil;
import com.melvoro.aibanclient.discover.model.json.TopicJsonUtil;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class DiscoverTagPresenter extends RxPresenter implements DiscoverTagContract.Presenter {

    private static final String TAG = "DiscoverTagPresenter";

    /**
     * Receives every list and banner result; set by the constructor and cleared in destroy.
     */
    private DiscoverTagContract.View mDiscoverTagView;

    /**
     * Next page to request; reset by getDiscoverTagData and advanced only inside success
     * callbacks.
     */
    private int PAGE_TAG_CONTENT = 1;

    /**
     * Items per page, 8, shared by the full load and load-more requests.
     */
    public int MAX_PAGE_SIZE = 8;

    public DiscoverTagPresenter(DiscoverTagContract.View view) {
        mDiscoverTagView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getDiscoverTagData() {
        // Resetting before the request makes a refresh start from the top even after several
        // load-more calls, for example going from page 5 back to 1.
        PAGE_TAG_CONTENT = 1;
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTagContent(PAGE_TAG_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // the first page is loaded, so the next load continues at page 2
                        PAGE_TAG_CONTENT = 2;
                        // Gson serializes the response back to JSON so TagJsonUtil can build the
                        // full tag list for the view.
                        mDiscoverTagView.showDiscoverTagData(TagJsonUtil.getTagAllDataList(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A null list signals failure to the view; the page counter is left as it
                        // was.
                        mDiscoverTagView.showDiscoverTagData(null);
                    }
                })
        );
    }


    @Override
    public void loadMoreDiscoverTagData() {
        // Requests the page the counter holds. After a first load that is page 2 with 8 items;
        // success moves the counter to 3, while a failure leaves it at 2, so the next call asks
        // for the same page again.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTagContent(PAGE_TAG_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        PAGE_TAG_CONTENT++;
                        // Extra pages go to showMoreDiscoverTagData, a separate callback from the
                        // first-page one.
                        mDiscoverTagView.showMoreDiscoverTagData(TagJsonUtil.getTagAllDataList(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mDiscoverTagView.showMoreDiscoverTagData(null);
                    }
                })
        );
    }

    @Override
    public void getDiscoverTagBanner() {
        // Uses the topic banner request and the TopicJsonUtil parser, the same pair
        // DiscoverTopicPresenter uses for its banner.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTopicBanner()
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mDiscoverTagView.showDiscoverTopicBanner(TopicJsonUtil.getTopicBannerDataBean(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mDiscoverTagView.showDiscoverTopicBanner(null);
                    }
                }));
    }

    @Override
    public void statisticsEnterDetailTime(int pageType, String pageId) {
        // Page type and page id together form the JSON body sent to the lumped-page statistics
        // endpoint.
        StatisticsParamBean paramBean = new StatisticsParamBean(pageType, pageId);
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(paramBean));
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .statisticsUserEnterLumpedPageTime(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // Logs the response object's own string form rather than its JSON.
                        LogUtil.d(TAG, "response = " + baseHttpResponse);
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

        // Drops the view reference after the base presenter's teardown has run.
        if (mDiscoverTagView != null) {
            mDiscoverTagView = null;
        }
    }
}
