/*
 * Adds and removes a friend relation between two user uuids on the server. Each call sends a JSON
 * body built from RequestTbFriending. A successful reply, and for adding also a failure, is
 * reported as a result code for byFollowerUuid both to the view and as a RemarkAsFriendingEvent on
 * the default EventBus, so other subscribers see the same outcome. Only byFollowerUuid reaches the
 * callbacks; followerUuid goes into the request body alone.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestTbFriending;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RemarkFriendingPresenter extends RemarkFriendingContract.Presenter {

    private static final String TAG = "MelvoRo_"
            + RemarkFriendingPresenter.class.getSimpleName();

    private RemarkFriendingContract.View mRemarkFriendingView;

    public RemarkFriendingPresenter(RemarkFriendingContract.View remarkFriendingView) {
        mRemarkFriendingView = remarkFriendingView;
    }

    /**
     * 加好友
     */
    @Override
    public void remarkAsFriending(final String byFollowerUuid, String followerUuid) {
        // byFollowerUuid is final because the observer below reads it when the reply arrives.
        RequestBody requestBody = JsonUtil.createBody(new RequestTbFriending(byFollowerUuid, followerUuid));

        addSubscribe(RxService.getInstance()
                        .createApi(VideoApi.class)
                        .remarkAsFriending(requestBody)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.handleResult(true))
                        .subscribeWith(new CommonObserver<String>() {
                            @Override
                            public void onNext(String result) {
                                LogUtil.d(TAG, "remarkAsLiked onNext result : "
                                        + result);
                                // The server reply is a string. tranString2Int, called with 2 as
                                // its second argument, turns it into the result code, and that
                                // code goes unchanged to both the view and the event.
                                int remarkLikedResult = StringUtils.tranString2Int(result
                                        , 2);
                                mRemarkFriendingView.remarkAsFriendingResult(remarkLikedResult, byFollowerUuid);
                                EventBus.getDefault().post(new RemarkAsFriendingEvent(remarkLikedResult, byFollowerUuid));
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d(TAG, "remarkAsLiked onError result : "
                                        + e.getMessage());
                                super.onError(e);
                                e.printStackTrace();
                                // A failure reports code 0 to the view and to EventBus, after the
                                // base observer's error handling.
                                mRemarkFriendingView.remarkAsFriendingResult(0
                                        , byFollowerUuid);
                                EventBus.getDefault().post(new RemarkAsFriendingEvent(0
                                        , byFollowerUuid));
                            }
                        })
        );
    }

    /**
     * 取消加好友
     */
    @Override
    public void cancelRemarkAsFriending(final String byFollowerUuid, String followerUuid) {

        // Same body as remarkAsFriending, sent to the cancel endpoint.
        RequestBody requestBody = JsonUtil.createBody(new RequestTbFriending(byFollowerUuid, followerUuid));
        addSubscribe(RxService.getInstance()
                .createApi(VideoApi.class)
                .cancelRemarkAsFriending(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // A successful cancel reports code 0, the same code a failed add reports,
                        // to the view and to EventBus; the reply itself is not read.
                        mRemarkFriendingView.cancelRemarkAsFriendingResult(0, byFollowerUuid);
                        EventBus.getDefault().post(new RemarkAsFriendingEvent(0, byFollowerUuid));
                    }
                })
        );
    }
}
