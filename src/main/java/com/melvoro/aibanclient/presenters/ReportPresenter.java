/*
 * Sends comment and video reports through DataManager and tells the view whether each one
 * succeeded. Both requests take a parameter map built by the caller and pass the view's base
 * activity to CommonObserver. Video reports reuse the comment success and failure callbacks, so
 * the callback alone does not show which kind of report finished.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.ReportContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.HashMap;

public class ReportPresenter extends RxPresenter implements ReportContract.Presenter {

    private ReportContract.View mReportView;

    public ReportPresenter(ReportContract.View reportView) {
        mReportView = reportView;
    }

    /**
     * Nothing to prepare; the presenter acts only when a report method is called.
     */
    @Override
    public void start() {

    }

    /**
     * 评论举报
     */
    @Override
    public void reportComment(HashMap<String, Object> params) {
        // params is passed to DataManager unchanged; its keys are chosen by the caller.
        addSubscribe(DataManager.getInstance()
                .reportComment(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mReportView.getBaseActivity()) {
                    @Override
                    public void onNext(Object result) {
                        mReportView.reportCommentSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the view is told of the
                        // failure.
                        super.onError(e);
                        mReportView.reportCommentFailed();
                    }
                })
        );

    }

    /**
     * 视频举报
     */
    @Override
    public void reportVideo(HashMap<String,Object> params) {
        addSubscribe(DataManager.getInstance()
                .reportVideo(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mReportView.getBaseActivity()) {
                    @Override
                    public void onNext(Object result) {
                        // Reuses the comment callback, since the view has no separate callback for
                        // video reports.
                        mReportView.reportCommentSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed video report is likewise reported through the comment failure
                        // callback.
                        mReportView.reportCommentFailed();
                    }
                })
        );
    }
}
