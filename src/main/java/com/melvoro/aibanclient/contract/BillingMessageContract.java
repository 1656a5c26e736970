/*
 * Contract for bank details. The presenter loads the stored info or saves name, bank name and card
 * number. Each path ends in a paired success or failure callback, and the view also exposes
 * per-field prompts and a loading dialog with its message.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;
import com.melvoro.aibanclient.view.activity.BaseActivity;

public interface BillingMessageContract {
    interface View extends BaseView<BillingMessageContract.Presenter> {

        void updateBankInfoSuccess();

        void updateBankInfoFailed();
        void getBankInfoSuccess(BankInfoBean bankInfoBean);

        void getBankInfoFailed();

        /**
         * Gives the presenter the hosting activity.
         */
        BaseActivity getBaseActivity();

        void showPleseEnterName(String name);

        void showPleseEnterBankName(String name);

        void showPleseEnterBankCard(String name);

        void showLoadingDialog(String msg);
    }

    interface Presenter extends BasePresenter {
        void updateBankInfo(String name, String bankName, String bankCard);
        void getBankInfo();
    }
}
