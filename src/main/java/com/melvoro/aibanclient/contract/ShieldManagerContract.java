/*
 * Carries a list position through removal, so removeShieldUserSuccess can identify the row to
 * drop; loading the shield list has view callbacks but no presenter method here.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

public interface ShieldManagerContract {
    interface View extends BaseView<ShieldManagerContract.Presenter> {
        void getShieldUserListSuccess(List<ShieldUserBean> shieldUserList);

        void getShieldUserListFailed();

        void removeShieldUserSuccess(int position);

        void removeShieldUserFailed();

        BaseActivity getBaseView();
    }

    interface Presenter {
        void removeShieldUser(String userId, int position);
    }
}
