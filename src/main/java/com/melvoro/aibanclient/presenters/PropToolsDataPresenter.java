/*
 * Loads table classify lists and pages of prop tool items for a view, and hands downloads to a
 * DownLoadManager. Each loader registers its subscription through addSubscribe. It passes the
 * received list and the current page number to the view, then moves a page counter: up by one
 * after a non-empty list, and down by one after a null or empty one, but not below the first page.
 * The three prop tool loaders (remote by classify, remote hot and local database) share one
 * counter, so paging continues across them in whatever order they are called.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.PropToolsDataContract;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;
import com.melvoro.aibanclient.data.source.remote.http.RxService;
import com.melvoro.aibanclient.data.source.remote.http.api.ClassifyApi;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponsePropToolList;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The view passed to the constructor receives every result; the presenter keeps no loaded items
 * itself, only the two page counters and the download manager.
 */
public class PropToolsDataPresenter extends PropToolsDataContract.Presenter {
    private static final String TAG = "MelvoRo_" + PropToolsDataPresenter.class.getSimpleName();
    private static final int EMPTY_INFO_PAGE = 0;
    /**
     * First page number; both counters start here, and the decrement after an empty result never
     * takes them below it.
     */
    private static final int INDEX_STARTS_PAGE = 1;
    /**
     * Page size sent with remote prop tool requests and used for local offsets.
     */
    private static final int MAX_PAGE_SIZE = 12;

    private PropToolsDataContract.View mPropToolsDataView;
    private DownLoadManager mDownLoadManager;
    /**
     * Moved only by getTableClassifyList; its value is reported to the view but is not part of
     * that request.
     */
    private int currentTableClassifyPageNumber = INDEX_STARTS_PAGE;
    /**
     * Shared by the classify, hot and local prop tool loaders. It is both the page requested (or
     * the base of the local offset) and the page reported back to the view.
     */
    private int currentPropToolsPageNumber = INDEX_STARTS_PAGE;

    public PropToolsDataPresenter(PropToolsDataContract.View propToolsDataView) {
        mPropToolsDataView = propToolsDataView;
        // One manager per presenter, reused by every downLoadPropTool call.
        mDownLoadManager = new DownLoadManager();
    }

    @Override
    public void getTableClassifyList() {
        // Requests the classify list with the fixed argument 3; the page counter is not sent. Only
        // onNext is overridden, so a failure goes to CommonObserver's own handling and leaves the
        // counter unchanged.
        addSubscribe(RxService.getInstance()
                .createApi(ClassifyApi.class)
                .getTableClassifyList(3)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ArrayList<RemoteClassifyData>>() {
                    @Override
                    public void onNext(ArrayList<RemoteClassifyData> result) {
                        LogUtil.d(TAG, "getTableClassifyList onNext");
                        // The view is told the page before the counter moves. Example: counter 1
                        // and a non-empty list give page 1 to the view and leave the counter at 2;
                        // an empty list at counter 2 then gives page 2 and drops the counter back
                        // to 1.
                        mPropToolsDataView.onClassifyListCallback(result, currentTableClassifyPageNumber);
                        if (result == null || result.size() <= 0) {
                            if (currentTableClassifyPageNumber > INDEX_STARTS_PAGE) {
                                currentTableClassifyPageNumber--;
                            }
                        } else {
                            currentTableClassifyPageNumber++;
                        }
                    }
                }));
    }

    @Override
    public void getPropToolsTableClassifyList(int classifyId) {
        // Asks for page currentPropToolsPageNumber, MAX_PAGE_SIZE items long, within the given
        // classify. The counter is read when the request is built and only changes in onNext, so
        // two calls made before the first reply arrives ask for the same page.
        addSubscribe(RxService.getInstance()
                .createApi(ClassifyApi.class)
                .getPropToolsTableClassifyList(currentPropToolsPageNumber, MAX_PAGE_SIZE, classifyId)
                .compose(RxUtil.rxSchedulerIo2IoHelper())
                .compose(RxUtil.handleResult())
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(new ObservableTransformer<ResponsePropToolList, List<PropToolItem>>() {
                    @Override
                    public ObservableSource<List<PropToolItem>> apply(Observable<ResponsePropToolList> upstream) {
                        return upstream.flatMap(new Function<ResponsePropToolList, ObservableSource<List<PropToolItem>>>() {
                            @Override
                            public ObservableSource<List<PropToolItem>> apply(ResponsePropToolList result) {
                                // The output list starts empty. A null or empty remote list skips
                                // the database read and emits this empty list, which the observer
                                // below treats as an empty page.
                                ArrayList<PropToolItem> propToolBeans = new ArrayList<>();
                                if (result.list != null && result.list.size() > 0) {
                                    // Reads every stored PropToolDao record and hands it, with the
                                    // remote list, to filterRemoteDataByLocalData. Only what that
                                    // call adds to propToolBeans reaches the view.
                                    List mPropToolItemList = MelvoRoClientApplication.
                                            boxStore.boxFor(PropToolDao.class).getAll();
                                    PropToolItem.filterRemoteDataByLocalData(propToolBeans, result.list,
                                            mPropToolItemList);
                                }

                                return RxUtil.createData(propToolBeans);
                            }
                        });
                    }
                })
                .subscribeWith(new CommonObserver<List<PropToolItem>>() {
                    @Override
                    public void onNext(List<PropToolItem> data) {
                        LogUtil.d(TAG, "getPropToolsTableClassifyList onNext");
                        // Example: counter 3 and twelve items give page 3 to the view and move the
                        // counter to 4; no items at counter 3 give page 3 and move it to 2.
                        mPropToolsDataView.onPropToolsListCallback(data, currentPropToolsPageNumber);
                        if (data == null || data.size() <= 0) {
                            if (currentPropToolsPageNumber > INDEX_STARTS_PAGE) {
                                currentPropToolsPageNumber--;
                            }
                        } else {
                            currentPropToolsPageNumber++;
                        }
                    }
                }));
    }

    @Override
    public void getHotPropToolsTableClassifyList() {
        // Same flow as getPropToolsTableClassifyList but without a classify id. Because it shares
        // currentPropToolsPageNumber, a hot request made after two non-empty classify pages asks
        // for page 3, not page 1.
        addSubscribe(RxService.getInstance()
                .createApi(ClassifyApi.class)
                .getHotPropToolsTableClassifyList(currentPropToolsPageNumber, MAX_PAGE_SIZE)
                .compose(RxUtil.rxSchedulerIo2IoHelper())
                .compose(RxUtil.handleResult())
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(new ObservableTransformer<ResponsePropToolList, List<PropToolItem>>() {
                    @Override
                    public ObservableSource<List<PropToolItem>> apply(Observable<ResponsePropToolList> upstream) {
                        return upstream.flatMap(new Function<ResponsePropToolList, ObservableSource<List<PropToolItem>>>() {
                            @Override
                            public ObservableSource<List<PropToolItem>> apply(ResponsePropToolList result) {
                                ArrayList<PropToolItem> propToolBeans = new ArrayList<>();
                                if (result.list != null && result.list.size() > 0) {
                                    List mPropToolItemList = MelvoRoClientApplication.
                                            boxStore.boxFor(PropToolDao.class).getAll();
                                    PropToolItem.filterRemoteDataByLocalData(propToolBeans, result.list,
                                            mPropToolItemList);
                                }

                                return RxUtil.createData(propToolBeans);
                            }
                        });
                    }
                })
                .subscribeWith(new CommonObserver<List<PropToolItem>>() {
                    @Override
                    public void onNext(List<PropToolItem> data) {
                        LogUtil.d(TAG, "getHotPropToolsTableClassifyList onNext");
                        // Moves the same shared counter as the classify loader, by the same rule.
                        mPropToolsDataView.onPropToolsListCallback(data, currentPropToolsPageNumber);
                        if (data == null || data.size() <= 0) {
                            if (currentPropToolsPageNumber > INDEX_STARTS_PAGE) {
                                currentPropToolsPageNumber--;
                            }
                        } else {
                            currentPropToolsPageNumber++;
                        }
                    }
                }));
    }


    @Override
    public void getLocalPropToolsTableClassifyList() {
        // Reads a page from the local database instead of the network. The query runs on
        // SchedulerProvider's io scheduler and the list is delivered on its ui scheduler; the
        // emitter sends the one list it read.
        Observable.create(new ObservableOnSubscribe<List<PropToolItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PropToolItem>> emitter) throws Exception {
                // Offset is (page - 1) * MAX_PAGE_SIZE, so page 1 reads from 0 and page 3 from 24,
                // each up to 12 items; the third argument 3 is passed as is.
                List<PropToolItem> dataList = ObjectBoxHelper.getPropToolItemByDescPage(
                        (currentPropToolsPageNumber - 1) * MAX_PAGE_SIZE, MAX_PAGE_SIZE, 3);
                emitter.onNext(dataList);
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Observer<List<PropToolItem>>() {
                    // Kept so that onError and onComplete can dispose this subscription
                    // themselves, besides handing it to addSubscribe.
                    private Disposable mDisposable;

                    private void onDestroy() {
                        // Guarded so that a missing or already disposed subscription is left
                        // alone.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        addSubscribe(mDisposable);
                    }

                    @Override
                    public void onNext(List<PropToolItem> data) {
                        LogUtil.d(TAG, "getLocalPropToolsTableClassifyList onNext");
                        // Same counter rule as the remote loaders, so local and remote pages
                        // advance one shared number.
                        mPropToolsDataView.onPropToolsListCallback(data, currentPropToolsPageNumber);
                        if (data == null || data.size() <= 0) {
                            if (currentPropToolsPageNumber > INDEX_STARTS_PAGE) {
                                currentPropToolsPageNumber--;
                            }
                        } else {
                            currentPropToolsPageNumber++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets no callback and the counter stays where it was.
                        LogUtil.d(TAG, "getLocalPropToolsTableClassifyList onError");
                        e.printStackTrace();

                        onDestroy();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "getLocalPropToolsTableClassifyList onComplete");

                        onDestroy();
                    }
                });
    }


    @Override
    public void downLoadPropTool(DbDaoItem propToolData, DownLoadManager.DownLoadResultListener downLoadResultListener) {
        // Passes the item and listener straight to the shared DownLoadManager; the outcome reaches
        // the caller only through that listener.
        mDownLoadManager.downFile(propToolData, downLoadResultListener);
    }
}
