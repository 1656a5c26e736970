/*
 * Binds a third-party account to the current user. bindThirdAppAccount packs the nickname, account
 * number and account type into a form map and sends it through UserApi. The outcome is reported to
 * the View only as true or false. The observer is built with the View's activity, and the
 * subscription is registered through addSubscribe.
 */
package com.melvoro.aibanclient.presenters.account;

import com.melvoro.aibanclient.contract.account.BindThirdPartContract;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.UserApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.HashMap;

public class BindThirdPartPresenter extends BindThirdPartContract.Presenter {

    private BindThirdPartContract.View mBindThirdPartView;

    public BindThirdPartPresenter(BindThirdPartContract.View bindThirdPartView) {
        mBindThirdPartView = bindThirdPartView;
    }

    @Override
    public void bindThirdAppAccount(String boundNickname, String boundNo, String boundType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("boundNickname", boundNickname);
        map.put("boundNo", boundNo);
        map.put("boundType", boundType);
        // The map keys are the field names the request sends. No arguments are passed to
        // handleResult here, unlike the phone-binding calls.
        addSubscribe(RxService.getInstance().createApi(UserApi.class).bindThirdAppAccount(map)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Object>(mBindThirdPartView.getViewActivity()) {
                    @Override
                    public void onNext(Object object) {
                        // The response body is not read; reaching onNext alone counts as success.
                        mBindThirdPartView.bindThirdAppAccountResult(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The base observer's error handling runs first, then the View is told the
                        // bind failed.
                        mBindThirdPartView.bindThirdAppAccountResult(false);
                    }
                }));
    }

}
