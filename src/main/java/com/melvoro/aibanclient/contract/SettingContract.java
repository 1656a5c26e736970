/*
 * Lets the settings screen read the cache size as a ready string; the view declares no callbacks
 * of its own.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface SettingContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        String getCacheSize();
    }
}
