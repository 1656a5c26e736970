/*
 * Loads the user's uploaded video and music materials page by page, and deletes single items. Each
 * list keeps its own 1-based page index. get...List() requests page 1 and sets the index to 2 on
 * success. loadMore...() requests the current index and advances it by one on success, so a failed
 * load leaves it on the same page. Results go back to the view with a count. Deletions hand the
 * raw server response and the item's position back to the view.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.MaterialDetailContract;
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

public class MaterialDetailPresenter extends RxPresenter implements MaterialDetailContract.Presenter {

    private static final String TAG = "MaterialDetailPresenter";
    private MaterialDetailContract.View mMaterialDetailView;
    /**
     * Page size sent with every list request.
     */
    public int MAX_PAGE_COUNT = 9;
    private int VIDEO_PAGE_INDEX = 1;
    private int MUSIC_PAGE_INDEX = 2;
    /**
     * Sent unchanged as the type argument of every list request; nothing in this class changes it.
     */
    private int mType = 1;

    public MaterialDetailPresenter(MaterialDetailContract.View view) {
        this.mMaterialDetailView = view;
    }

    @Override
    public void getVideoMaterialList() {
        // Resetting to 1 makes this a refresh. After success the index becomes 2, so the next
        // loadMore asks for page 2.
        VIDEO_PAGE_INDEX = 1;
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .myAllUploadedVideoMaterial(VIDEO_PAGE_INDEX, MAX_PAGE_COUNT, 0, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<UserVideoMaterialBean>>(mMaterialDetailView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<UserVideoMaterialBean> list) {
                        VIDEO_PAGE_INDEX = 2;
                        // For videos the count passed is the size of the page just received, not a
                        // total. A failure passes null and 0.
                        mMaterialDetailView.showVideoMaterialList(list, list.size());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mMaterialDetailView.showVideoMaterialList(null, 0);
                    }
                }));
    }

    @Override
    public void loadMoreVideoMaterialList() {
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .myAllUploadedVideoMaterial(VIDEO_PAGE_INDEX, MAX_PAGE_COUNT, 0, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<UserVideoMaterialBean>>(mMaterialDetailView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<UserVideoMaterialBean> list) {
                        // Advances only on success. After a refresh the index is 2, so this call
                        // fetches page 2 and then moves the index to 3.
                        VIDEO_PAGE_INDEX = VIDEO_PAGE_INDEX + 1;
                        mMaterialDetailView.showMoreVideoMaterialList(list, list.size());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mMaterialDetailView.showMoreVideoMaterialList(null, 0);
                    }
                }));
    }

    @Override
    public void getMusicMaterialList() {
        MUSIC_PAGE_INDEX = 1;
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getAllMyUploadMuiscList(MUSIC_PAGE_INDEX, MAX_PAGE_COUNT, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean bean) {
                        MUSIC_PAGE_INDEX = 2;
                        // Unlike the video lists, music results carry the server's totalCount,
                        // which is passed on with the page's list.
                        mMaterialDetailView.showMusicMaterialList(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mMaterialDetailView.showMusicMaterialList(null, 0);
                    }
                }));
    }

    @Override
    public void loadMoreMusicMaterialList() {
        addSubscribe(RxService.getInstance().createApi(ClassifyApi.class)
                .getAllMyUploadMuiscList(MUSIC_PAGE_INDEX, MAX_PAGE_COUNT, mType)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ChooseMusicListBean>() {
                    @Override
                    public void onNext(ChooseMusicListBean bean) {
                        MUSIC_PAGE_INDEX = MUSIC_PAGE_INDEX + 1;
                        mMaterialDetailView.showMoreMusicMaterialList(bean.list, bean.totalCount);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mMaterialDetailView.showMoreMusicMaterialList(null, 0);
                    }
                }));
    }

    @Override
    public void deleteUploadedVideoMaterial(String id, int position) {
        // The id is wrapped in a DeleteMaterialBean and sent as a JSON request body. position is
        // not sent; it is only handed back to the view with the result.
        RequestBody body = JsonUtil.createBody(new DeleteMaterialBean(id));
        // There is no handleResult step, so the whole BaseHttpResponse reaches the view, which has
        // to read its status itself. Failures go only to CommonObserver's handling, and the view
        // is not called.
        addSubscribe(RxService.getInstance().createApi(MaterialApi.class)
                .deleteVideoMaterialInfo(body)
                .compose(RxUtil.rxSchedulerIo2IoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse response) {
                        mMaterialDetailView.showDeleteVideoMaterialResult(response, position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    @Override
    public void deleteUploadedMusicMaterial(String id, int position) {
        // Same flow as video deletion, sent to the music delete endpoint and reported through
        // showDeleteMusicMaterialResult.
        RequestBody body = JsonUtil.createBody(new DeleteMaterialBean(id));
        addSubscribe(RxService.getInstance().createApi(MaterialApi.class)
                .deleteMusicMaterialInfo(body)
                .compose(RxUtil.rxSchedulerIo2IoHelper())
                .subscribeWith(new CommonObserver<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse response) {
                        mMaterialDetailView.showDeleteMusicMaterialResult(response, position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The view reference is dropped after the base cleanup.
        if (null != mMaterialDetailView) {
            mMaterialDetailView = null;
        }
    }
}
