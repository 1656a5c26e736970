/*
 * Loads a paged list of discover topics and a topic banner for one view, and reports page visits
 * to the server. getDiscoverTopicData restarts paging at page 1 and leaves the counter at 2 after
 * its response. loadMoreTopicData fetches the counter's page and advances it only on success. Both
 * list paths parse the response into a TopicDataBean for the view, and a failure passes null to
 * the same view method.
 */
package com.melvoro.aibanclient.discover.presenter;

import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.discover.api.DiscoverApi;
import com.melvoro.aibanclient.discover.contract.DiscoverTopicContract;
import com.melvoro.aibanclient.discover.model.bean.StatisticsParamBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.discover.model.json.TopicJsonUtil;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class DiscoverTopicPresenter extends RxPresenter implements DiscoverTopicContract.Presenter {

    private static final String TAG = "DiscoverTopicPresenter";

    /**
     * Target of every topic and banner callback; set in the constructor and cleared in destroy.
     */
    private DiscoverTopicContract.View mDiscoverTopicView;

    /**
     * Page the next request will ask for. It starts at 1, so a load-more made before any full load
     * fetches page 1.
     */
    private int PAGE_TOPIC_CONTENT = 1;

    /**
     * Items per page, 8, for both topic list requests.
     */
    public int MAX_PAGE_SIZE = 8;

    public DiscoverTopicPresenter(DiscoverTopicContract.View view) {
        mDiscoverTopicView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getDiscoverTopicData() {
        // Reset before the request so a pull-to-refresh always fetches the first page, whatever
        // load-more reached.
        PAGE_TOPIC_CONTENT = 1;
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTopicContent(PAGE_TOPIC_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // the first page is loaded, so the next load continues at page 2
                        PAGE_TOPIC_CONTENT = 2;
                        // The response is re-serialized to JSON with Gson and parsed by
                        // TopicJsonUtil into the bean the view renders.
                        TopicDataBean topicDataBean = TopicJsonUtil.getTopicDataBean(new Gson().toJson(baseHttpResponse));
                        mDiscoverTopicView.showDiscoverTopicData(topicDataBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Null reaches the same view method as a success, so the view must handle
                        // a missing bean.
                        mDiscoverTopicView.showDiscoverTopicData(null);
                    }
                })
        );
    }

    @Override
    public void loadMoreTopicData() {
        // Uses the counter without changing it first. With a counter of 2 this asks for items 9 to
        // 16, and success moves the counter to 3.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTopicContent(PAGE_TOPIC_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        PAGE_TOPIC_CONTENT++;
                        TopicDataBean topicDataBean = TopicJsonUtil.getTopicDataBean(new Gson().toJson(baseHttpResponse));
                        // Extra pages go to showMoreTopicData, a separate callback from the
                        // first-page one.
                        mDiscoverTopicView.showMoreTopicData(topicDataBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The counter is not advanced, so a retry requests the same page.
                        mDiscoverTopicView.showMoreTopicData(null);
                    }
                })
        );
    }

    @Override
    public void statisticsEnterDetailTime(int pageType, String pageId) {
        StatisticsParamBean paramBean = new StatisticsParamBean(pageType, pageId);
        // The statistics body holds page type and page id and is posted as JSON to the lumped-page
        // endpoint.
        RequestBody requestBody = JsonUtil.createBody(new Gson().toJson(paramBean));
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .statisticsUserEnterLumpedPageTime(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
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
    public void getDiscoverTopicBanner() {
        // Banner data comes from its own request, independent of the paging counter.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getDiscoverTopicBanner()
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mDiscoverTopicView.showDiscoverTopicBanner(TopicJsonUtil.getTopicBannerDataBean(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mDiscoverTopicView.showDiscoverTopicBanner(null);
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();

        // Clears the view only after the base presenter's teardown.
        if (mDiscoverTopicView != null) {
            mDiscoverTopicView = null;
        }
    }
}
