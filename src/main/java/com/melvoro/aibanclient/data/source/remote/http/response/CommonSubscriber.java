/*
 * Flowable counterpart of the observer base class: subclasses supply onNext, completion does
 * nothing, and errors become a toast only when an activity was given.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.source.remote.http.exception.ApiException;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private BaseActivity mBaseView;

    /**
     * 不进行网络请求结果对外回调
     */
    public CommonSubscriber() {

    }

    /**
     * 处理网络请求结果异常
     */
    public CommonSubscriber(BaseActivity mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Only ApiException is reported, and its toString is shown rather than the bare message.
        // Every other error, and any error when no activity was given, is dropped.
        if (e instanceof ApiException && mBaseView != null) {
            mBaseView.showToastCommonHint(R.mipmap.ic_error, e.toString());
        }
    }

}
