/*
 * Fetches the user's uploaded video and music materials and deletes uploaded videos through remote
 * APIs, passing each outcome back to the bound view. Each request comes from the shared RxService
 * instance, runs through RxUtil's scheduler transformer, and is registered with the base
 * presenter's addSubscribe. The two list fetches share the page size and mType, and each has its
 * own page index. destroy runs the base teardown first and then drops the view reference.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.MaterialContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.DeleteMaterialBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.api.MaterialApi;
import com.melvoro.aibanclient.data.source.remote.http.api.MatterVideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class MaterialPresenter extends RxPresenter implements MaterialContract.Presenter {

    private static final String TAG = MaterialPresenter.class.getSimpleName();
    @SuppressWarnings("all")
    private MaterialContract.View mMaterialView;


    /**
     * Sent as the last argument of both list queries; nothing in this class changes it from 1.
     */
    private int mType = 1;


    /**
     * The page indexes start at 1 and are never advanced here, so every fetch asks for the first
     * page.
     */
    private int VIDEO_PAGE_INDEX = 1;

    private int MUSIC_PAGE_INDEX = 1;

    /**
     * Page size used by both list requests, so each fetch returns at most this many items if the
     * server honours it.
     */
    private int MAX_PAGE_COUNT = 9;
    private int classification;

    public MaterialPresenter(MaterialContract.View materialView) {
        mMaterialView = materialView;
    }

    @Override
    public void destroy() {
        // Base teardown runs while the view is still set; only afterwards is the reference
        // dropped.
        super.destroy();
        if (mMaterialView != null) {
            mMaterialView = null;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void getUploadedVideoMaterial() {
        // Asks for page VIDEO_PAGE_INDEX of MAX_PAGE_COUNT items, with the third argument fixed at
        // 0. handleResult unwraps the response so onNext receives the list itself, and the
        // observer is given the view's activity.
        addSubscribe(RxService
                .getInstance()
                .createApi(MatterVideoApi.class)
                .myAllUploadedVideoMaterial(VIDEO_PAGE_INDEX, MAX_PAGE_COUNT, 0, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<UserVideoMaterialBean>>(mMaterialView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<UserVideoMaterialBean> materialBeans) {
                        mMaterialView.showUploadedVideoMaterial(materialBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view is handed null instead of a list, so it must treat
                        // null as "no data".
                        mMaterialView.showUploadedVideoMaterial(null);
                    }
                })
        );
    }

    @Override
    public void deleteUploadedVideoMaterial(String ids, final int position) {

        // The ids string is wrapped in a bean that JsonUtil serialises into the JSON request body.
        DeleteMaterialBean idsBean = new DeleteMaterialBean(ids);

        RequestBody requestBody = JsonUtil.createBody(idsBean);

        // handleResult is not applied here, so the view gets the raw BaseHttpResponse together
        // with the position captured as final, and must inspect the response status itself.
        addSubscribe(RxService
                .getInstance()
                .createApi(MaterialApi.class)
                .deleteVideoMaterialInfo(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        mMaterialView.showDeleteVideoMaterialResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base observer; the view gets no delete callback in
                        // this case.
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void getUploadedMusicMaterial() {
        addSubscribe(RxService
                .getInstance()
                .createApi(ClassifyApi.class)
                .getAllMyUploadMuiscList(MUSIC_PAGE_INDEX, MAX_PAGE_COUNT, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean musicListBean) {
                        // Only the bean's list field reaches the view.
                        mMaterialView.showUploadedMusicMaterial(musicListBean.list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super .onError(e);
                        // Mirrors the video fetch: a failed request shows null.
                        mMaterialView.showUploadedMusicMaterial(null);
                    }
                })
        );
    }

}
