/*
 * Loads and saves the user's withdrawal bank account for a billing view. getBankInfo fetches the
 * stored account and tells the view whether the load succeeded or failed. updateBankInfo checks
 * its three inputs in order, stops at the first empty one with a prompt, and otherwise sends them
 * as a map and reports the outcome. Both requests pass through RxUtil's io scheduling and result
 * handling. Both are registered with addSubscribe from RxPresenter, and both observers are built
 * with the view's activity.
 */
package com.melvoro.aibanclient.presenters;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.BillingMessageContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BillingMessagePresenter extends RxPresenter implements BillingMessageContract.Presenter{

    /**
     * Receives every result and prompt; it is set once in the constructor and not cleared in this
     * class.
     */
    public BillingMessageContract.View mBillingMessageView;

    public BillingMessagePresenter(BillingMessageContract.View view){
        this.mBillingMessageView = view;
    }

    @Override
    public void start() {

    }

    /**
     * 查询提现账户信息
     */
    @Override
    public void getBankInfo(){
        addSubscribe(DataManager.getInstance().getBankInfo()
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<BankInfoBean>(mBillingMessageView.getBaseActivity()) {
                    @Override
                    public void onNext(BankInfoBean data) {
                        mBillingMessageView.getBankInfoSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and only then is the view
                        // told that the load failed.
                        super.onError(e);
                        mBillingMessageView.getBankInfoFailed();
                    }
                }));
    }

    /**
     * 修改 提现账户信息
     */
    @Override
    public void updateBankInfo(String name, String bankName, String bankCardNo){
        // The checks stop at the first empty field, so an empty name is reported before an empty
        // bank name or card. TextUtils.isEmpty treats null and an empty string alike.
        if(TextUtils.isEmpty(name)){
            mBillingMessageView.showPleseEnterName(AppResUtil.getResString(R.string.please_enter_the_real_name));
            return;
        }

        if(TextUtils.isEmpty(bankName)){
            mBillingMessageView.showPleseEnterBankName(AppResUtil.getResString(R.string.please_enter_the_bank_name));
            return;
        }

        if(TextUtils.isEmpty(bankCardNo)){
            mBillingMessageView.showPleseEnterBankCard(AppResUtil.getResString(R.string.please_enter_the_bank_card));
            return;
        }

        HashMap<String, Object> params = new HashMap();
        params.put("name", name);
        params.put("bankName", bankName);
        params.put("bankCardNo", bankCardNo);

        // The saving dialog opens only after validation passes, so rejected input never shows it.
        mBillingMessageView.showLoadingDialog(AppResUtil.getResString(R.string.saveing));
        addSubscribe((Disposable) DataManager.getInstance().updateBankInfo(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<String>(mBillingMessageView.getBaseActivity()) {
                    @Override
                    public void onNext(String data) {
                        // The String payload is ignored; the arrival of a value is what signals
                        // success.
                        mBillingMessageView.updateBankInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBillingMessageView.updateBankInfoFailed();
                    }
                }));
    }
}
