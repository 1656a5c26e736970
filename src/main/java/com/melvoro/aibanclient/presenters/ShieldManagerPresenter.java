/*
 * Drives the blocked-user list page: start fetches the blocked users from DataManager, and
 * removeShieldUser asks the server to unblock one of them. Both requests pass through the IO
 * scheduler helper and handleResult, are registered with addSubscribe, and report to the view
 * through a success callback or a failed callback. The list position given to removeShieldUser is
 * handed back unchanged on success so the view can drop that row.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.ShieldManagerContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 黑名单用户列表页面控制类
 */

public class ShieldManagerPresenter extends RxPresenter implements ShieldManagerContract.Presenter {

    private final ShieldManagerContract.View mShieldManagerView;

    public ShieldManagerPresenter(ShieldManagerContract.View mShieldManagerView){
        this.mShieldManagerView = mShieldManagerView;
    }

    @Override
    public void start() {
        // The whole list is loaded in one request with no paging; on error, super.onError runs
        // before the view's failed callback, so CommonObserver's own handling comes first.
        addSubscribe(
                DataManager.getInstance().getShieldUserList()
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<List<ShieldUserBean>>handleResult())
                        .subscribeWith(new CommonObserver<List<ShieldUserBean>>(mShieldManagerView.getBaseView()) {
                            @Override
                            public void onNext(List<ShieldUserBean> shieldUserList) {
                                mShieldManagerView.getShieldUserListSuccess(shieldUserList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mShieldManagerView.getShieldUserListFailed();
                            }
                        })
        );
    }

    @Override
    public void removeShieldUser(String cancelUuid, final int position) {
        // Request body: the current user's uuid, read from the stored user info in SPHelper, and
        // the uuid of the blocked user to remove; getUserInfo() must be non-null here or this line
        // throws before any request is made.
        HashMap map = new HashMap<>();
        map.put("userUuid", SPHelper.getInstance().getUserInfo().getUuid());
        map.put("blackUserUuid", cancelUuid);
        addSubscribe(
                (Disposable) DataManager.getInstance().removeShieldUser(map)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<Object>handleResult(true))
                        .subscribeWith(new CommonObserver<Object>(mShieldManagerView.getBaseView()) {
                            @Override
                            public void onNext(Object o) {
                                // position is not checked against the list here; it is the index
                                // the caller passed in, returned as-is when the server accepts the
                                // removal.
                                mShieldManagerView.removeShieldUserSuccess(position);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mShieldManagerView.removeShieldUserFailed();
                            }
                        })
        );
    }
}
