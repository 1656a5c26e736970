/*
 * Pairs a presenter's intervalTask with a view's intervalRun for a timed task; neither method
 * takes arguments or returns a value.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

/**
 * 定时任务
 */
public interface IntervalContract {
    interface View extends BaseView<Presenter> {

        void intervalRun();

    }

    interface Presenter extends BasePresenter {

        void intervalTask();

    }
}
