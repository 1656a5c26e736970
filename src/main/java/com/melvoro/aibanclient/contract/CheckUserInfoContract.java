/*
 * Declares an empty view and presenter pair; this Presenter does not extend BasePresenter.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.presenters.base.BaseView;

public interface CheckUserInfoContract {

    interface View extends BaseView<Presenter> {



    }


    interface Presenter {

    }
}
