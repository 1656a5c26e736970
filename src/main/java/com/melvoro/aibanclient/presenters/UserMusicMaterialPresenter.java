/*
 * Fetches the current user's uploaded music materials and deletes one of them by uuid, forwarding
 * each result to the view. Both requests go through RxService-created APIs, and their disposables
 * are tracked with addSubscribe. destroy drops the view reference after the base cleanup.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.UserMusicMaterialContract;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicListBean;
import com.melvoro.aibanclient.data.model.bean.DeleteMaterialBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.api.MaterialApi;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import okhttp3.RequestBody;

/**
 * Describe: 个人音乐素材presenter
 */
public class UserMusicMaterialPresenter extends RxPresenter implements UserMusicMaterialContract.Presenter {
    private static final String TAG = "UserMusicMaterialPresenter";

    /**
     * None of the three request fields is reassigned in this class, so every list request asks for
     * page 1, with 6 items, of type 1.
     */
    private int MY_UPLOAD_INDEX_START_PAGE = 1;
    private int MAX_PAGE_SIZE = 6;

    private UserMusicMaterialContract.View mMusicMaterialView;

    private int mType = 1;

    public UserMusicMaterialPresenter(UserMusicMaterialContract.View view) {
        mMusicMaterialView = view;
    }

    @Override
    public void start() {

    }

    //已上传的个人音乐列表
    @Override
    public void getMyUploadList(String categoryId) {
        // The query is built only from the paging fields and mType.
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getAllMyUploadMuiscList(MY_UPLOAD_INDEX_START_PAGE, MAX_PAGE_SIZE, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean musicListBean) {
                        // Both the page of items and the server's totalCount are passed, so the
                        // view can tell whether more uploads exist beyond these 6.
                        mMusicMaterialView.showMyUploadList(musicListBean.list, musicListBean.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    //删除已上传的音乐素材
    @Override
    public void deleteUploadedMusicMaterial(String musicFileUuid, int position) {
        // The uuid is wrapped in DeleteMaterialBean and serialized to a JSON request body by
        // JsonUtil.createBody.
        RequestBody requestBody = JsonUtil.createBody(new DeleteMaterialBean(musicFileUuid));
        // Unlike the list call, handleResult is not applied here, so onNext receives the raw
        // BaseHttpResponse and the view has to judge success from it.
        addSubscribe(RxService.getInstance()
                .createApi(MaterialApi.class)
                .deleteMusicMaterialInfo(requestBody)
                .compose(RxUtil.rxSchedulerIo2IoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        // The list position is handed back unchanged so the view knows which row
                        // the response belongs to.
                        mMusicMaterialView.showDeleteMusicMaterialResult(baseHttpResponse, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }
                }));
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the view reference is released.
        super.destroy();
        if (mMusicMaterialView != null) {
            mMusicMaterialView = null;
        }
    }



}
