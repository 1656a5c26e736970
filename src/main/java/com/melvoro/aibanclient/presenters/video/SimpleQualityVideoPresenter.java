/*
 * Loads pages of material videos for five kinds of list and toggles whether a video is collected.
 * getVideoList picks one private loader by type. Each loader calls its own MatterVideoApi endpoint
 * with the same page, limit, token and sort values, runs it through the two RxUtil transformers
 * and a CommonObserver built from the view's activity, and registers it with addSubscribe. Loaders
 * report to the view through videoListCallback. Collect and uncollect report only by posting
 * CollectVideoResultEvent on the default EventBus.
 */
package com.melvoro.aibanclient.presenters.video;

import com.melvoro.aibanclient.contract.SimpleQualityVideoListContract;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.data.model.event.CollectVideoResultEvent;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.MatterVideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseCollectQualityMaterialVideo;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SimpleQualityVideoPresenter extends SimpleQualityVideoListContract.Presenter {

    /**
     * Must be non-null, because every request builds its observer from getBaseActivity() and list
     * results are delivered through it.
     */
    private SimpleQualityVideoListContract.View mSimpleQualityVideoView;

    public SimpleQualityVideoPresenter(SimpleQualityVideoListContract.View simpleQualityVideoView) {
        this.mSimpleQualityVideoView = simpleQualityVideoView;
    }

    /**
     * An unknown type falls to default and starts no request, so the view gets no callback at all.
     * For example, type 6 leaves the list untouched.
     */
    @Override
    public void getVideoList(int type, int pageNum, int limit, String token, int sort) {
        // 1:热门，2:收藏，3:我的，4:搜索，5:优选
        switch (type) {
            case 1:
                hotQualityMaterialVideoList(pageNum, limit, token, sort);
                break;
            case 2:
                // Type 2 goes to the one loader that unwraps a response object instead of
                // receiving a plain list.
                collectQualityMaterialVideoList(pageNum, limit, token, sort);
                break;
            case 3:
                myQualityMaterialVideoList(pageNum, limit, token, sort);
                break;
            case 4:
                searchQualityMaterialVideo(pageNum, limit, token, sort);
                break;
            case 5:
                qualityQualityMaterialVideoList(pageNum, limit, token, sort);
                break;
            default:
                break;
        }
    }

    @Override
    public void saveCollectVideo(String qualityMaterialVideoUuid) {
        // The map has videoUuid as its only key, and JsonUtil turns it into the request body.
        Map<String, String> params = new HashMap<>();
        params.put("videoUuid", qualityMaterialVideoUuid);
        // Unlike the list loaders, this call uses handleResult(true), and the value it emits is
        // ignored.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .collectVideoSave(JsonUtil.createBody(params))
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // The view is not called directly. Listeners of CollectVideoResultEvent
                        // receive the uuid together with true.
                        EventBus.getDefault().post(new CollectVideoResultEvent(qualityMaterialVideoUuid, true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs. No event is posted, so listeners hear
                        // nothing about a failed collect.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void deleteCollectVideo(String qualityMaterialVideoUuid) {
        Map<String, String> params = new HashMap<>();
        params.put("videoUuid", qualityMaterialVideoUuid);
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .collectVideoDelete(JsonUtil.createBody(params))
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mSimpleQualityVideoView.getBaseActivity()) {

                    @Override
                    public void onNext(Object o) {
                        // Same as saving, except the event carries false, which marks the video as
                        // no longer collected.
                        EventBus.getDefault().post(new CollectVideoResultEvent(qualityMaterialVideoUuid, false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No event is posted on failure here either; only the base error handling
                        // runs.
                        super.onError(e);
                    }
                }));
    }

    /**
     * 优选视频列表
     */
    private void qualityQualityMaterialVideoList(int pageNum, int limit, String token, int sort) {
        // Type 5 loader; the four arguments go to the endpoint unchanged.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .qualityQualityMaterialVideoList(pageNum, limit, token, sort)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<QualityMaterialVideo>>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<QualityMaterialVideo> videoList) {
                        // pageNum is echoed back so the view can tell which page this list belongs
                        // to.
                        mSimpleQualityVideoView.videoListCallback(videoList, pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer has handled the error, a null list with the same
                        // pageNum tells the view that this page failed. Every loader follows this
                        // pattern.
                        mSimpleQualityVideoView.videoListCallback(null, pageNum);
                    }
                }));
    }

    /**
     * 收藏的素材视频
     *
     * @param pageNum 分页页码
     */
    private void collectQualityMaterialVideoList(int pageNum, int limit, String token, int sort) {
        // Type 2 loader. Its response is a wrapper object rather than a list, so only the
        // wrapper's list field is passed on.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .getListCollectvideo(pageNum, limit, token, sort)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ResponseCollectQualityMaterialVideo>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(ResponseCollectQualityMaterialVideo collectQualityMaterialVideo) {
                        // The list field is passed as it stands, so a null field reaches the view
                        // the same way a failure does.
                        mSimpleQualityVideoView.videoListCallback(collectQualityMaterialVideo.list, pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSimpleQualityVideoView.videoListCallback(null, pageNum);
                    }
                }));
    }

    /**
     * 获取热门视频
     */
    private void hotQualityMaterialVideoList(int pageNum, int limit, String token, int sort) {
        // Type 1 loader; the same shape as the type 5 loader apart from the endpoint.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .hotQualityMaterialVideoList(pageNum, limit, token, sort)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<QualityMaterialVideo>>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<QualityMaterialVideo> qualityMaterialVideoList) {
                        mSimpleQualityVideoView.videoListCallback(qualityMaterialVideoList, pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSimpleQualityVideoView.videoListCallback(null, pageNum);
                    }
                }));
    }

    /**
     * 我的素材视频列表
     *
     * @param pageNum
     */
    private void myQualityMaterialVideoList(int pageNum, int limit, String token, int sort) {
        // Type 3 loader with the same success and failure callbacks as the other lists.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .myQualityMaterialVideoList(pageNum, limit, token, sort)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<QualityMaterialVideo>>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<QualityMaterialVideo> videoList) {
                        mSimpleQualityVideoView.videoListCallback(videoList, pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSimpleQualityVideoView.videoListCallback(null, pageNum);
                    }
                }));
    }

    /**
     * 搜索素材视频
     *
     * @param pageNum 请求页
     */
    private void searchQualityMaterialVideo(int pageNum, int limit, String token, int sort) {
        // Type 4 loader; it takes the same four values as the other lists.
        addSubscribe(RxService.getInstance().createApi(MatterVideoApi.class)
                .searchQualityMaterialVideo(pageNum, limit, token, sort)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<QualityMaterialVideo>>(mSimpleQualityVideoView.getBaseActivity()) {
                    @Override
                    public void onNext(ArrayList<QualityMaterialVideo> qualityMaterialVideoList) {
                        mSimpleQualityVideoView.videoListCallback(qualityMaterialVideoList, pageNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view hears back for this page whether the request succeeds or fails.
                        mSimpleQualityVideoView.videoListCallback(null, pageNum);
                    }
                }));
    }
}
