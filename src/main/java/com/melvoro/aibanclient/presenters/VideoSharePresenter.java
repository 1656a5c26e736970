/*
 * Sends share-count and block-author requests through DataManager on the IO scheduler, registering
 * each subscription with the base presenter. A successful share count is broadcast as a
 * ShareSdkEvent carrying the new total and the shared video's uuid, while the block result is
 * reported straight back to the popup view.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.VideoShareContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RequestVideoShare;
import com.melvoro.aibanclient.data.model.bean.VideoShareTotalBean;
import com.melvoro.aibanclient.data.model.event.ShareSdkEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoSharePresenter extends RxPresenter implements VideoShareContract.Presenter {

    private static final String TAG = "VideoSharePresenter";

    private final VideoShareContract.SharePopView mSharePopView;

    public VideoSharePresenter(VideoShareContract.SharePopView view) {
        this.mSharePopView = view;
    }


    @Override
    public void shareVideoRequest(final RequestVideoShare videoShare) {
        addSubscribe(DataManager.getInstance().shareVideoCount(videoShare)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoShareTotalBean>() {
                    @Override
                    public void onNext(VideoShareTotalBean videoShareTotalBean) {
                        LogUtil.d(TAG, "分享次数：" + videoShareTotalBean.getTotalCount());
                        // The count goes out on the default EventBus rather than to the popup
                        // view, so any registered subscriber can refresh the total for that video
                        // uuid.
                        EventBus.getDefault().post(new ShareSdkEvent(videoShareTotalBean.getTotalCountInt(), videoShare.getVideoUuid()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed share count gets only the base observer's handling; no view
                        // callback runs.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void screenAuthor(final String uuid) {
        // userUuid is included only when a logged-in user is stored; blackUserUuid is always sent,
        // even if null.
        Map<String, Object> objectMap = new HashMap<>();
        LoginUserBean.UserBean userBean = SPHelper.getInstance().getUserInfo();
        if (userBean != null) {
            objectMap.put("userUuid", userBean.getUuid());
        }
        objectMap.put("blackUserUuid", uuid);

        addSubscribe(DataManager.getInstance().screenAuthor(objectMap)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mSharePopView.getBaseActivity()) {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(TAG, "拉黑成功");
                        mSharePopView.screenAuthorSuccess(uuid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base error handling so the popup can undo its pending
                        // block state.
                        mSharePopView.screenAuthorFailed();
                    }
                }));
    }

    @Override
    public void start() {
    }
}
