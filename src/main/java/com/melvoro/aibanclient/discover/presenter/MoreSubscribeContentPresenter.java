/*
 * Serves a screen of subscribed content that shows one kind of item, chosen by the fragment type
 * given at construction. getMoreSubscribeContent dispatches on that type to the topic, tag or
 * music request. Each request parses the response through its JSON util and passes the bean to the
 * view. Failures are only logged and no view method is called. Page visits are reported through
 * the same lumped-page statistics request the other discover presenters use.
 */
package com.melvoro.aibanclient.discover.presenter;

import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.discover.api.DiscoverApi;
import com.melvoro.aibanclient.discover.contract.MoreSubscribeContentContract;
import com.melvoro.aibanclient.discover.model.bean.StatisticsParamBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.discover.model.json.MusicJsonUtil;
import com.melvoro.aibanclient.discover.model.json.TagJsonUtil;
import com.melvoro.aibanclient.discover.model.json.TopicJsonUtil;
import com.melvoro.aibanclient.discover.view.fragment.MoreSubscribeContentFragment;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class MoreSubscribeContentPresenter extends RxPresenter implements MoreSubscribeContentContract.Presenter {

    /**
     * Log tag is the simple name of MoreSubscribeContentFragment, so these entries carry that
     * fragment's label.
     */
    private static final String TAG = MoreSubscribeContentFragment.class.getSimpleName();

    /**
     * Receives the parsed topic, tag or music content; set once in the constructor.
     */
    private MoreSubscribeContentContract.View mSubscribeContentView;

    /**
     * Page counters; nothing in this class changes them, so the topic and tag requests always ask
     * for page 1.
     */
    private int PAGE_TOPIC_CONTENT = 1;

    private int PAGE_TAG_CONTENT = 1;

    private int PAGE_MUSIC_CONTENT = 1;

    /**
     * Page size 20 for the topic and tag requests; the music request takes no paging arguments.
     */
    private int MAX_PAGE_SIZE = 20;

    /**
     * Selects which request getMoreSubscribeContent makes; only the constructor sets it, so it
     * stays fixed for the presenter's life.
     */
    private int mFragmentType;

    public MoreSubscribeContentPresenter(MoreSubscribeContentContract.View view, int fragmentType) {
        mSubscribeContentView = view;
        mFragmentType = fragmentType;
    }

    /**
     * Nothing loads here; content arrives only after getMoreSubscribeContent or one of the typed
     * getters is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getMoreSubscribeTopicContent() {
        // Requests subscribed topics for page 1, 20 items, and registers the subscription with the
        // base presenter.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getSubscribeTopicList(PAGE_TOPIC_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // Gson turns the response back into JSON so TopicJsonUtil can build the
                        // topic bean for the view.
                        TopicDataBean topicDataBean = TopicJsonUtil.getTopicDataBean(new Gson().toJson(baseHttpResponse));
                        mSubscribeContentView.showMoreSubscribeTopicContent(topicDataBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the error is only logged and no view method is called.
                        LogUtil.d(TAG, "error:" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getMoreSubscribeTagContent() {
        // Same flow as the topic request, but against the subscribed-tag endpoint.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getSubscribeTagList(PAGE_TAG_CONTENT, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // TagJsonUtil produces the full tag list from the re-serialized response.
                        mSubscribeContentView.showMoreSubscribeTagContent(TagJsonUtil.getTagAllDataList(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.d(TAG, "error:" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void getMoreSubscribeMusicContent() {
        // The music list request has no page or size arguments.
        addSubscribe(RxService.getInstance()
                .createApi(DiscoverApi.class)
                .getSubscribeMusicList()
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // MusicJsonUtil parses the re-serialized response into the music bean for
                        // the view.
                        mSubscribeContentView.showMoreSubscribeMusicContent(MusicJsonUtil.getMusicAllDataBean(new Gson().toJson(baseHttpResponse)));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.d(TAG, "error:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Any type other than 0, 1 or 2 matches no branch and makes no request.
     */
    @Override
    public void getMoreSubscribeContent() {
        // fragment type: 0 = topic, 1 = tag, 2 = music
        if (mFragmentType == 0) {
            getMoreSubscribeTopicContent();
        } else if (mFragmentType == 1) {
            getMoreSubscribeTagContent();
        } else if (mFragmentType == 2) {
            getMoreSubscribeMusicContent();
        }
    }

    @Override
    public void statisticsEnterDetailTime(int pageType, String pageId) {
        // The body carries page type and page id and is posted as JSON; the reply below is only
        // logged.
        StatisticsParamBean paramBean = new StatisticsParamBean(pageType, pageId);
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
}
