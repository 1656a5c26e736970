/*
 * Sends like and unlike requests for a video and reports each outcome with one of four result
 * codes. A success goes to the view and also to the default EventBus as a RemarkAsLikeEvent, so
 * other subscribers can update; a failure goes to the view only. Each direction has its own pair
 * of codes, so a listener can tell a like from an unlike by the code alone.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.RemarkVideoContract;
import com.melvoro.aibanclient.data.model.event.RemarkAsLikeEvent;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestTbVideoLike;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Likes and unlikes a video by uuid. Outcomes are reported as the result codes below.
 */
public class RemarkVideoPresenter extends RemarkVideoContract.Presenter {

    private static final String TAG = "MelvoRo_"
            + RemarkVideoPresenter.class.getSimpleName();

    /**
     * Codes 0 and 1 answer remarkAsLiked, and codes 2 and 3 answer cancelRemarkAsLiked; only the
     * two success codes are posted to EventBus.
     */
    public static final int RESULT_REMARK_LIKED_SUCCESS = 0;
    public static final int RESULT_REMARK_LIKED_FAIL = 1;
    public static final int RESULT_CANCEL_REMARK_LIKED_SUCCESS = 2;
    public static final int RESULT_CANCEL_REMARK_LIKED_FAIL = 3;

    private RemarkVideoContract.View mRemarkVideoView;

    public RemarkVideoPresenter(RemarkVideoContract.View remarkVideoView) {
        mRemarkVideoView = remarkVideoView;
    }

    /**
     * 点赞
     */
    @Override
    public void remarkAsLiked(final String videoUuid, String userUuid) {
        // The body carries both uuids. Only videoUuid is final, because the callbacks report the
        // outcome by video.
        RequestBody requestBody = JsonUtil.createBody(new RequestTbVideoLike(videoUuid, userUuid));
        addSubscribe(RxService.getInstance()
                .createApi(VideoApi.class)
                .remarkAsLiked(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        LogUtil.d(TAG, "remarkAsLiked onNext result : "
                                + result);

                        // The reply body is only logged; any reply that reaches onNext counts as a
                        // success.
                        mRemarkVideoView.remarkAsLikedResult(RESULT_REMARK_LIKED_SUCCESS, videoUuid);
                        EventBus.getDefault().post(new RemarkAsLikeEvent(RESULT_REMARK_LIKED_SUCCESS, videoUuid));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        LogUtil.d(TAG, "remarkAsLiked onError result : "
                                + e.getMessage());
                        e.printStackTrace();

                        // No event is posted on failure, so EventBus listeners hear only of
                        // completed likes.
                        mRemarkVideoView.remarkAsLikedResult(RESULT_REMARK_LIKED_FAIL, videoUuid);
                    }
                })
        );
    }

    /**
     * 取消点赞
     */
    @Override
    public void cancelRemarkAsLiked(final String videoUuid, String userUuid) {

        RequestBody requestBody = JsonUtil.createBody(new RequestTbVideoLike(videoUuid, userUuid));

        // Same request body as remarkAsLiked, sent to the cancel endpoint.
        addSubscribe(RxService.getInstance()
                .createApi(VideoApi.class)
                .cancelRemarkAsLiked(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Code 2 goes to both the view and EventBus; the reply itself is not read.
                        mRemarkVideoView.cancelRemarkAsLikedResult(RESULT_CANCEL_REMARK_LIKED_SUCCESS, videoUuid);
                        EventBus.getDefault().post(new RemarkAsLikeEvent(RESULT_CANCEL_REMARK_LIKED_SUCCESS, videoUuid));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure reaches the view as code 3, after the base observer's
                        // handling, with no event and no log.
                        mRemarkVideoView.cancelRemarkAsLikedResult(RESULT_CANCEL_REMARK_LIKED_FAIL, videoUuid);
                    }
                })
        );
    }
}
