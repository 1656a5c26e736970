/*
 * Fetches an upload token for a bucket through DataManager and returns it to one of two views.
 * Each constructor sets only its own view and leaves the other null. A presenter built with a View
 * must therefore only be asked for getSimpleQiNiuAuthCertificate, and one built with a
 * MaterialUploadView only for getSimpleQiNiuMaterialAuthCertificate. Both methods send the same
 * request; on failure the view receives a null token and null bucket in place of an error.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.QiNiuAuthCertificateContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseQiNiuAuthCertificate;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

public class QiNiuAuthCertificatePresenter extends QiNiuAuthCertificateContract.Presenter {
    private static final String TAG = "MelvoRo_QiNiuAuthCertificatePresenter";
    private QiNiuAuthCertificateContract.View mQiNiuAuthCertificateView;
    private QiNiuAuthCertificateContract.MaterialUploadView mQiNiuMaterialAuthCertificateView;

    public QiNiuAuthCertificatePresenter(QiNiuAuthCertificateContract.View qiNiuAuthCertificateView) {
        mQiNiuAuthCertificateView = qiNiuAuthCertificateView;
    }

    public QiNiuAuthCertificatePresenter(QiNiuAuthCertificateContract.MaterialUploadView qiNiuMaterialAuthCertificateView) {
        mQiNiuMaterialAuthCertificateView = qiNiuMaterialAuthCertificateView;
    }

    @Override
    public void getSimpleQiNiuAuthCertificate(final String bucket) {
        // The requested bucket is echoed back with the token, so a view that asks for several
        // buckets can match each reply.
        addSubscribe(DataManager.getInstance().getSimpleQiNiuAuthCertificate(bucket)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.<ResponseQiNiuAuthCertificate.AuthInfo>handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>() {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo mQiNiuAuthCertificate) {
                        LogUtil.d(TAG, "Enter getSimpleQiNiuAuthCertificate " +
                                "mQiNiuAuthCertificate : " + mQiNiuAuthCertificate);
                        mQiNiuAuthCertificateView.onQiNiuAuthCertificateCallBack(mQiNiuAuthCertificate.upToken, bucket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // After the base observer's error handling, a null token and null bucket
                        // signal the failure to the view.
                        mQiNiuAuthCertificateView.onQiNiuAuthCertificateCallBack(null, null);
                    }
                })
        );
    }

    @Override
    public void getSimpleQiNiuMaterialAuthCertificate(final String bucket, final boolean isVideoMaterialCover) {
        // Same request as getSimpleQiNiuAuthCertificate; only the callback differs, and it also
        // carries isVideoMaterialCover back to the view.
        addSubscribe(DataManager.getInstance().getSimpleQiNiuAuthCertificate(bucket)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.<ResponseQiNiuAuthCertificate.AuthInfo>handleResult())
                .subscribeWith(new CommonObserver<ResponseQiNiuAuthCertificate.AuthInfo>() {
                    @Override
                    public void onNext(ResponseQiNiuAuthCertificate.AuthInfo mQiNiuAuthCertificate) {
                        LogUtil.d(TAG, "Enter getSimpleQiNiuAuthCertificate " +
                                "mQiNiuAuthCertificate : " + mQiNiuAuthCertificate);
                        mQiNiuMaterialAuthCertificateView.onQiNiuMaterialAuthCertificateCallBack(
                                mQiNiuAuthCertificate.upToken, bucket, isVideoMaterialCover);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // On failure the flag is always false, regardless of the
                        // isVideoMaterialCover argument.
                        mQiNiuMaterialAuthCertificateView.onQiNiuMaterialAuthCertificateCallBack(
                                null, null, false);
                    }
                })
        );
    }

    @Override
    public void destroy() {
        // Only delegates to the base presenter's destroy.
        super.destroy();
    }
}
