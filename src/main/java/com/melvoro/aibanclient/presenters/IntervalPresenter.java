/*
 * Drives a view callback every 50 ms on the computation scheduler, with pause and restart.
 * mIsPause guards both directions. intervalTask starts a new subscription only while paused, and
 * pauseInterval removes it only while running, so repeated calls neither stack timers nor remove
 * the same one twice. destroy also clears the view, so any tick still in flight does nothing.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.IntervalContract;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class IntervalPresenter extends RxPresenter implements IntervalContract.Presenter
{

    private IntervalContract.View mIntervalView;
    /**
     * Kept so that pauseInterval can remove this exact subscription; each restart replaces it with
     * a new one.
     */
    private CommonObserver<Long> mIntervalDisposable;
    /**
     * Starts true, so the first intervalTask call starts the timer.
     */
    private boolean mIsPause = true;

    public IntervalPresenter(IntervalContract.View intervalView)
    {
        mIntervalView = intervalView;
    }

    @Override
    public void start()
    {

    }

    @Override
    public void intervalTask(){
        if(mIsPause){
            // Emits a tick every 50 ms, starting immediately.
            mIntervalDisposable = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.rxSchedulerComputationHelper())
                    .subscribeWith(new CommonObserver<Long>() {
                        @Override
                        public void onNext(Long tick)
                        {
                            // Guards against ticks that arrive after destroy has cleared the view.
                            if(mIntervalView != null){
                                mIntervalView.intervalRun();
                            }
                        }
                    });
            mIsPause = false;
            // Registered after the flag flips; pauseInterval later passes the same object to
            // deleteDisposable.
            addSubscribe(mIntervalDisposable);
        }
    }

    public void pauseInterval(){
        if(!mIsPause){
            deleteDisposable(mIntervalDisposable);
            mIsPause = true;
        }
    }

    @Override
    public void destroy()
    {
        super.destroy();
        mIntervalView = null;
    }
}
