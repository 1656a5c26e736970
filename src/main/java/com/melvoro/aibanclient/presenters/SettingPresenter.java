/*
 * Backs the settings page. start does nothing, and getCacheSize returns DataManager's cache size
 * string synchronously on the calling thread rather than through an Rx pipeline. destroy runs the
 * base cleanup before dropping the view reference.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.SettingContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

/**
 * 系统设置页面控制类
 */

public class SettingPresenter extends RxPresenter implements SettingContract.Presenter{

    private SettingContract.View mSettingView;

    public SettingPresenter(SettingContract.View mSettingView) {
        this.mSettingView = mSettingView;
    }

    @Override
    public void start() {

    }

    @Override
    public String getCacheSize() {
        return DataManager.getInstance().getCacheSize();
    }

    @Override
    public void destroy() {
        super.destroy();
        mSettingView = null;
    }
}
