/*
 * Subscribes to or unsubscribes from an object on behalf of a subscriber through VideoApi. Both
 * methods build the same three-key map, serialize it with Gson and send it as the request body. On
 * success they report an outcome code to the view and then broadcast a RemarkAsSubscribeEvent on
 * the default EventBus. On failure they report a different code and post no event.
 */
package com.melvoro.aibanclient.presenters.video;

import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.event.RemarkAsSubscribeEvent;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅Presenter
 */

public class SubscribePresenter  extends SubscribeContract.Presenter {

    /**
     * Receives the numeric outcome codes and is used without a null check in every callback.
     */
    private SubscribeContract.View mSubscribeView;

    public SubscribePresenter(SubscribeContract.View subscribeView) {
        this.mSubscribeView = subscribeView;
    }

    /**
     * The map is converted to a JSON string first and then wrapped by JsonUtil, so the body
     * carries exactly the keys objectUuid, subscriberUuid and type. The same type value is reused
     * in the event.
     */
    @Override
    public void subscribeObject(String objectUuid, String subscriberUuid, final int type) {

        Map<String, Object> params = new HashMap<>();
        params.put("objectUuid", objectUuid);
        params.put("subscriberUuid", subscriberUuid);
        params.put("type", type);

        String jsonString = new Gson().toJson(params);
        RequestBody body = JsonUtil.createBody(jsonString);

        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .subscribeOneType(body)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Code 0 means subscribed. The view is told before the event goes out, so
                        // its own state changes first.
                        mSubscribeView.subscribeObjectResult(0);
                        // 发送事件
                        EventBus.getDefault().post(new RemarkAsSubscribeEvent(type, true, objectUuid));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Code 2 means the subscribe request failed. No event is posted, so other
                        // listeners are not told.
                        mSubscribeView.subscribeObjectResult(2);
                    }
                }));
    }

    /**
     * Mirrors subscribeObject but calls the delete endpoint and uses codes 1 and 3 instead of 0
     * and 2.
     */
    @Override
    public void cancelSubscribeObject(String objectUuid, String subscriberUuid, final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("objectUuid", objectUuid);
        params.put("subscriberUuid", subscriberUuid);
        params.put("type", type);

        String jsonString = new Gson().toJson(params);
        RequestBody body = JsonUtil.createBody(jsonString);

        addSubscribe(RxService.getInstance().createApi(VideoApi.class)
                .deleteSubscribeOneType(body)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Code 1 means unsubscribed. The event carries false, so listeners see
                        // this object and type as no longer subscribed.
                        mSubscribeView.subscribeObjectResult(1);
                        // 发送事件
                        EventBus.getDefault().post(new RemarkAsSubscribeEvent(type, false, objectUuid));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Code 3 means the cancel request failed; it is sent after the base
                        // handling and the printed stack trace.
                        mSubscribeView.subscribeObjectResult(3);
                    }
                }));
    }
}
