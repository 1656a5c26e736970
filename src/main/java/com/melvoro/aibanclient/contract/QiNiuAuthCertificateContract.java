/*
 * Requests Qiniu upload credentials for a bucket and returns the token with the bucket name; the
 * material variant also hands the isVideo flag back, so the caller can tell which kind of upload
 * the token is for.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.RxPresenter;

public interface QiNiuAuthCertificateContract {
    interface View {
        void onQiNiuAuthCertificateCallBack(String token, String bucket);
    }

    interface MaterialUploadView {
        void onQiNiuMaterialAuthCertificateCallBack(String token, String bucket, boolean isVideo);
    }

    abstract class Presenter extends RxPresenter {
        @Override
        public void start() {

        }

        public abstract void getSimpleQiNiuAuthCertificate(String bucket);

        public abstract void getSimpleQiNiuMaterialAuthCertificate(String bucket, boolean isVideo);
    }
}
