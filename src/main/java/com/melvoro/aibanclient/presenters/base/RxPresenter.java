/*
 * Lets a presenter register Rx subscriptions and delayed main-thread tasks so that destroy cancels
 * all of them together. Subscriptions go into one CompositeDisposable. The Handler for delayed
 * tasks is created only on the first postDelayed call.
 */
package com.melvoro.aibanclient.presenters.base;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理订阅的Presenter基类: addSubscribe 登记的订阅和 postDelayed 的任务在 destroy 时一并取消
 */
public abstract class RxPresenter implements BasePresenter {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Handler mHandler;

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消并移除一个订阅
     */
    protected void deleteDisposable(Disposable disposable) {
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the subscription when it was in the set, so
            // the request is cancelled, not just forgotten.
            mCompositeDisposable.remove(disposable);
        }
    }

    /**
     * 延时在主线程执行
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            // The Handler is created only when first needed; a presenter that never delays
            // anything never builds one.
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void destroy() {
        // clear disposes the current subscriptions but leaves the container usable, so
        // addSubscribe after destroy still registers new ones instead of disposing them at once.
        mCompositeDisposable.clear();
        if (mHandler != null) {
            // A null token removes every pending callback and message this Handler holds, so no
            // delayed task runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
