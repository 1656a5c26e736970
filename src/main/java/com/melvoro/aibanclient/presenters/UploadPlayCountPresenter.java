/*
 * Sends how long a video was played to the server and optionally announces that the upload
 * finished. When operationListForUploadResult is non-zero, an UploadPlayCountEvent carrying that
 * value is posted on the default EventBus after the request ends, whether it succeeded or failed.
 * The presenter has no view; it only runs the request and posts the event.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.UploadPlayCountContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.event.UploadPlayCountEvent;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 上传统计时长相关信息 Presenter 类
 * </pre>
 */
public class UploadPlayCountPresenter extends RxPresenter implements UploadPlayCountContract.Presenter{

    private static final String TAG = "UploadPlayCountPresenter";

    @Override
    public void start() {

    }

    @Override
    public void uploadVideoPlayCountWithTime(String videoId, long duration, int operationListForUploadResult) {
        addSubscribe(DataManager.getInstance().addCountPlayWithTime(videoId, duration)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(){
                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(TAG, "上传统计时长成功");
                        // Zero means no follow-up event; any other value is echoed back unchanged
                        // in the event.
                        if(operationListForUploadResult != 0){
                            EventBus.getDefault().post(new UploadPlayCountEvent(operationListForUploadResult));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same event is posted on failure, so a subscriber waiting on it is
                        // released whatever the server answered.
                        if(operationListForUploadResult != 0){
                            EventBus.getDefault().post(new UploadPlayCountEvent(operationListForUploadResult));
                        }
                    }
                }));
    }
}
