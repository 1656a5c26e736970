/*
 * Loads, refreshes and checks hobby tags for one of two views, and which one is usable depends on
 * the constructor. getHobbyTagList, refreshHobbyTagList and checkHobbyTagExist use mHobbyTagView,
 * and checkHobbyTagInfo uses mSameVideoTagView, while the other field stays null. The two list
 * requests take the raw envelope and test code 200 themselves. The two checks go through
 * handleResult and see only the data. A failure ends either as a null or failed callback to the
 * view, or, for the existence check, as a toast alone.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.HobbyTagContract;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestExistTag;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseVideoTag;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import okhttp3.RequestBody;

public class HobbyTagPresenter extends HobbyTagContract.Presenter{

    private static final String TAG = "MelvoRo_HobbyTagPresenter";

    /**
     * Only one of these two fields is set, by whichever constructor ran; the other stays null for
     * the presenter's lifetime.
     */
    private HobbyTagContract.View mHobbyTagView;
    private HobbyTagContract.SameVideoTagView mSameVideoTagView;

    public HobbyTagPresenter(HobbyTagContract.View hobbyTagView) {
        mHobbyTagView = hobbyTagView;
    }

    public HobbyTagPresenter(HobbyTagContract.SameVideoTagView sameVideoTagView) {
        mSameVideoTagView = sameVideoTagView;
    }

    @Override
    public void getHobbyTagList(int page,int pageSize) {
        // The observer here is built without an activity, unlike the one in refreshHobbyTagList,
        // which passes the view's activity.
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class).getHobbyTagList(page,pageSize)
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<ResponseHobbyTagList>() {
                    @Override
                    public void onNext(ResponseHobbyTagList responseHobbyTagList) {
                        // A non-200 code is reported exactly like a network error, as null, so the
                        // view cannot tell the two apart.
                        if(responseHobbyTagList.code == 200){
                            mHobbyTagView.hobbyTagListCallBack(responseHobbyTagList.data);
                        } else{
                            mHobbyTagView.hobbyTagListCallBack(null);
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ex.printStackTrace();
                        mHobbyTagView.hobbyTagListCallBack(null);
                    }
                })
        );
    }

    @Override
    public void checkHobbyTagExist(HobbyTag hobbyTag) {

        // Only the tag's title is sent, wrapped as a JSON request body.
        RequestBody requestBody = JsonUtil.createBody(new RequestExistTag(hobbyTag.title));

        addSubscribe(RxService.getInstance().createApi(VideoApi.class).checkHobbyTagExist(requestBody)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseVideoTag.Data>(mHobbyTagView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseVideoTag.Data data) {
                        LogUtil.d(TAG,"Enter onNext checkHobbyTagExist : " + data.toString());
                        // The server's data code is copied into the tag's exist field, and
                        // isTagExist then reads that field to decide whether the toast shows.
                        hobbyTag.exist = data.code;
                        if(hobbyTag.isTagExist()){
                            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext,data.message);
                        }
                        // The view receives the tag whether or not it already exists; only the
                        // toast depends on the check.
                        mHobbyTagView.remoteHobbyTagCallBack(hobbyTag);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        LogUtil.d(TAG,"Enter onSubscribe.");
                        ex.printStackTrace();
                        // On failure the view is not called back at all; the user only sees the
                        // add-tag-failed toast.
                        ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, MelvoRoClientApplication.mMelvoRoClientApplicationContext.getString(R.string.add_tag_fail));
                    }
                })
        );
    }

    @Override
    public void checkHobbyTagInfo(String hobbyTag) {
        // The tag string is passed straight to getTagDetail as the lookup key.
        addSubscribe(RxService.getInstance().createApi(VideoApi.class).getTagDetail(hobbyTag)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseVideoTag.Data>(mSameVideoTagView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseVideoTag.Data data) {
                        mSameVideoTagView.remoteHobbyTagCallBack(data);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // null tells the same-tag view the lookup failed, after CommonObserver's
                        // default handling has run.
                        mSameVideoTagView.remoteHobbyTagCallBack(null);
                    }
                })
        );
    }

    @Override
    public void refreshHobbyTagList(int page, int pageSize) {
        // Same request as getHobbyTagList, but results go to separate refresh callbacks, so the
        // view can tell a refresh apart from a page load.
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class).getHobbyTagList(page,pageSize)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .subscribeWith(new CommonObserver<ResponseHobbyTagList>(mHobbyTagView.getBaseActivity()) {
                            @Override
                            public void onNext(ResponseHobbyTagList responseHobbyTagList) {
                                if(responseHobbyTagList.code == 200){
                                    mHobbyTagView.refreshHobbyTagList(responseHobbyTagList.data);
                                } else{
                                    // A non-200 code and an exception both end in
                                    // refreshHobbyTagFailed.
                                    mHobbyTagView.refreshHobbyTagFailed();
                                }

                            }

                            @Override
                            public void onError(Throwable ex) {
                                super.onError(ex);
                                mHobbyTagView.refreshHobbyTagFailed();
                            }
                        })
        );
    }
}
