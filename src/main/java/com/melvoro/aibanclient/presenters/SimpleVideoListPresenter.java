/*
 * Loads pages of videos for one of several list kinds, chosen by an integer type, and reports each
 * page to the list view and, when one is set, to a second GetVideoListContract view. The
 * four-argument getVideoList stores the type and key, which is a user uuid, tag id, topic id or
 * music id, and then dispatches to a private loader. The two-argument form replays the last type
 * and key with a new page, so it depends on an earlier four-argument call. Three loaders read a
 * VideoListBean that carries a server total; the rest read a plain list and report the item count
 * of the page as the total. Every failure reports a null list and an empty total.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.contract.SimpleVideoListContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.VideoApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import java.util.ArrayList;

public class SimpleVideoListPresenter extends SimpleVideoListContract.Presenter {

    private static final String TAG = "MelvoRo_" + SimpleVideoListPresenter.class.getSimpleName();

    private final SimpleVideoListContract.View mSimpleVideoListView;

    /**
     * Key from the last four-argument getVideoList call, replayed by the two-argument form; null
     * until that call happens.
     */
    private String lastKeyInfo;
    /**
     * Type from the last four-argument call; it is 0 until then, and no branch handles 0, so a
     * two-argument call made first only logs an unknown type.
     */
    private int lastLoadVideoListType;
    /**
     * Optional second receiver set by setGetVideoListView; every loader checks it for null before
     * calling it, and it gets the list and page number but not the total.
     */
    private GetVideoListContract.View mGetVideoListView;

    public SimpleVideoListPresenter(SimpleVideoListContract.View mSimpleVideoListView) {
        this.mSimpleVideoListView = mSimpleVideoListView;
    }

    @Override
    public void getVideoList(int loadVideoListType, int pageNum, int videoNum, String needKeyInfo) {
        // The type and key are stored before dispatch, even for an unknown type, so a later
        // two-argument call repeats whatever was last requested.
        this.lastLoadVideoListType = loadVideoListType;
        this.lastKeyInfo = needKeyInfo;
        // Type mapping: 1 author videos, 3 personal videos, 2 and 4 both praised videos, 5 and 6
        // hot and new videos for a tag, 8 and 7 hot and new videos for a topic, 9 music videos and
        // 10 material hot videos. For example getVideoList(5, 1, 20, "abc") calls
        // getSameTagHotVideoList(1, 20, "abc").
        if (1 == loadVideoListType) {
            getAuthorVideoList(pageNum, videoNum, needKeyInfo);
        } else if (3 == loadVideoListType) {
            getMyPersonalVideoList(pageNum, videoNum, needKeyInfo);
        } else if (2 == loadVideoListType
                || 4 == loadVideoListType) {
            getUserPraiseVideoList(pageNum, videoNum, needKeyInfo);
        } else if (5 == loadVideoListType) {
            getSameTagHotVideoList(pageNum, videoNum, needKeyInfo);
        } else if (6 == loadVideoListType) {
            getSameTagNewVideoList(pageNum, videoNum, needKeyInfo);
        } else if (8 == loadVideoListType) {
            getHotTopicVideoList(pageNum, videoNum, needKeyInfo);
        } else if (7 == loadVideoListType) {
            getNewTopicVideoList(pageNum, videoNum, needKeyInfo);
        } else if (9 == loadVideoListType) {
            getMaterialMusicVideo(pageNum, videoNum, needKeyInfo);
        } else if (10 == loadVideoListType) {
            getMaterialHotVideo(pageNum, videoNum, needKeyInfo);
        } else {
            // An unknown type makes no request, so neither view receives a callback for that page.
            LogUtil.d(TAG, "Enter getVideoList , unknown loadVideoListType : " + loadVideoListType);
        }
    }

    /**
     * Type 1 loader. This loader and the next two differ only in the DataManager method they call;
     * they pass page and size as ints and forward VideoListBean.total to the view.
     */
    private void getAuthorVideoList(int pageNum, int videoNum, String fromUuid) {
        addSubscribe(
                DataManager.getInstance().getAuthorVideoList(pageNum, videoNum, fromUuid)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<VideoListBean>handleResult())
                        .subscribeWith(new CommonObserver<VideoListBean>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(VideoListBean extendedModelList) {
                                // The list view gets the page, the server total and the page
                                // number; the second view, if one is set, gets only the page and
                                // the page number.
                                mSimpleVideoListView.videoListCallback(extendedModelList.list, extendedModelList.total, pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList.list, pageNum);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Failure is reported with a null list, an empty total string and
                                // the same page number, so the view can tell which page failed.
                                mSimpleVideoListView.videoListCallback(null, "", pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageNum);
                                }
                            }
                        })
        );
    }

    /**
     * Type 3 loader; it has the same callbacks and failure handling as the author loader but reads
     * DataManager.getMyPersonalVideoList.
     */
    private void getMyPersonalVideoList(int pageNum, int videoNum, String fromUuid) {
        addSubscribe(
                DataManager.getInstance().getMyPersonalVideoList(pageNum, videoNum, fromUuid)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<VideoListBean>handleResult())
                        .subscribeWith(new CommonObserver<VideoListBean>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(VideoListBean extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList.list, extendedModelList.total, pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList.list, pageNum);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageNum);
                                }
                            }
                        })
        );
    }

    /**
     * Loader for types 2 and 4, which share this one request to DataManager.getMyPraiseVideoList;
     * the key is passed through as its uuid argument.
     */
    private void getUserPraiseVideoList(int pageNum, int videoNum, String fromUuid) {
        addSubscribe(
                DataManager.getInstance().getMyPraiseVideoList(pageNum, videoNum, fromUuid)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<VideoListBean>handleResult())
                        .subscribeWith(new CommonObserver<VideoListBean>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(VideoListBean extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList.list, extendedModelList.total, pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList.list, pageNum);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageNum);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageNum);
                                }
                            }
                        })
        );
    }

    /**
     * Type 6 loader. The tag endpoints take page index and size as strings, so 1 and 20 are sent
     * as "1" and "20".
     */
    private void getSameTagNewVideoList(int pageIndex, int pageSize, String tagId) {
        addSubscribe(
                DataManager.getInstance().getSameTagNewVideoList(pageIndex + "", pageSize + "", tagId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                // These endpoints return no total, so the total given to the view
                                // is the size of this page: a page of 20 videos reports "20", and
                                // a short last page of 7 reports "7".
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On error this loader reports the same null list and empty total
                                // as the other loaders, together with pageIndex.
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Type 5 loader; it is identical to the type 6 loader except for the DataManager method, so
     * the page-size total rule applies here too.
     */
    private void getSameTagHotVideoList(int pageIndex, int pageSize, String tagId) {
        addSubscribe(
                DataManager.getInstance().getSameTagHotVideoList(pageIndex + "", pageSize + "", tagId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Type 8 loader; it calls VideoApi through RxService instead of DataManager, uses string page
     * arguments and reports the item count of the page as the total.
     */
    private void getHotTopicVideoList(int pageIndex, int pageSize, String topicId) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .getHotTopicVideoList(pageIndex + "", pageSize + "", topicId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Type 7 loader; it has the same shape as the type 8 loader but calls the new-topic endpoint
     * of VideoApi.
     */
    private void getNewTopicVideoList(int pageIndex, int pageSize, String topicId) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .getNewTopicVideoList(pageIndex + "", pageSize + "", topicId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Type 9 loader; it fetches videos for a music id from VideoApi and reports the item count of
     * the page as the total.
     */
    private void getMaterialMusicVideo(int pageIndex, int pageSize, String musicId) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .getMaterialMusicVideo(pageIndex + "", pageSize + "", musicId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Type 10 loader; it uses the same request shape and callbacks as the type 9 loader but calls
     * getMaterialHotVideo with the same music id.
     */
    private void getMaterialHotVideo(int pageIndex, int pageSize, String musicId) {
        addSubscribe(
                RxService.getInstance().createApi(VideoApi.class)
                        .getMaterialHotVideo(pageIndex + "", pageSize + "", musicId)
                        .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.<ArrayList<UserVideoBean>>handleResult())
                        .subscribeWith(new CommonObserver<ArrayList<UserVideoBean>>(mSimpleVideoListView.getBaseActivity()) {
                            @Override
                            public void onNext(ArrayList<UserVideoBean> extendedModelList) {
                                mSimpleVideoListView.videoListCallback(extendedModelList, extendedModelList.size() + "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(extendedModelList, pageIndex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mSimpleVideoListView.videoListCallback(null, "", pageIndex);
                                if (mGetVideoListView != null) {
                                    mGetVideoListView.videoListCallBack(null, pageIndex);
                                }
                            }
                        })
        );
    }

    /**
     * Next-page form that reuses the stored type and key. For example, after getVideoList(5, 1,
     * 20, "abc"), a call to getVideoList(2, 20) loads page 2 of the same tag's hot list. Before
     * any four-argument call it reaches the unknown-type log for type 0.
     */
    @Override
    public void getVideoList(int pageIndex, int pageSize) {
        getVideoList(lastLoadVideoListType, pageIndex, pageSize, lastKeyInfo);
    }

    /**
     * Replaces the second receiver; passing null stops further second-view callbacks, because
     * every loader reads this field only when it delivers a result.
     */
    @Override
    public void setGetVideoListView(GetVideoListContract.View videoListView) {
        mGetVideoListView = videoListView;
    }
}
