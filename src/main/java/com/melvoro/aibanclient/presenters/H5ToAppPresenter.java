package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.H5ToAppContract;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

/**
 * Keeps no view reference, so nothing here calls back into a view.
 */
public class H5ToAppPresenter extends RxPresenter implements H5ToAppContract.Presenter{

    @Override
    public void start() {

    }

    @Override
    public void queryUserInfo(String uId) {

    }

    @Override
    public void queryVideoInfo(String vId) {

    }
}
