/*
 * Base RxJava observer for network calls. Subclasses supply onNext, and completion does nothing.
 * onError reports the failure as an error toast on the activity passed to the constructor, if one
 * was given.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import io.reactivex.observers.ResourceObserver;

public abstract class CommonObserver<T> extends ResourceObserver<T> {

    /**
     * Target for error toasts; it stays null when the no-argument constructor is used.
     */
    private BaseActivity mBaseView;

    /**
     * 不进行网络请求结果对外回调
     */
    public CommonObserver() {

    }

    /**
     * 处理网络请求结果异常
     */
    public CommonObserver(BaseActivity mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException shows its own message, and any other throwable shows the generic
        // network-abnormal string. Without an activity, every error is dropped silently.
        if (e instanceof ApiException && mBaseView != null) {
            mBaseView.showToastCommonHint(R.mipmap.ic_error, e.getMessage());
        } else if (mBaseView != null) {
            mBaseView.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.network_abnormal));
        }
    }

}
