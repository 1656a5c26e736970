/*
 * Loads a user's profile data and two paged video lists, personal and praised, and counts the
 * user's local edit drafts. Each constructor binds only one kind of view: the info view for
 * profile and draft count, or the video view for the lists. Each list keeps its own next-page
 * counter. An initial load or refresh resets it to 1 and sets it to 2 on success, and each
 * successful load-more requests the current page and then increments it. The draft count deletes
 * stored drafts whose video file is missing before counting the rest.
 */
package com.melvoro.aibanclient.presenters;

import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.UserCenterContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.VideoListBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

/**
 * Presenter 类
 */
public class UserCenterPresenter extends RxPresenter implements UserCenterContract.Presenter {

    private static final String TAG = "UserCenterPresenter";
    private UserCenterContract.UserInfoView mUserCenterInfoView;
    private UserCenterContract.VideoView mUserCenterVideoView;

    /**
     * Next page to request for the personal list; pages start at 1, and the counter only moves
     * forward after a successful response.
     */
    public int PERSONAL_INDEX_STARTS_PAGE = 1;
    /**
     * Next page to request for the praised list, kept separately from the personal counter with
     * the same rules.
     */
    public int PRAISE_INDEX_STARTS_PAGE = 1;

    /**
     * Number of videos requested per page for both lists.
     */
    public final int MAX_PAGE_SIZE = 9;

    /**
     * Leaves mUserCenterVideoView null, so only the info-view methods may be called on a presenter
     * built this way.
     */
    public UserCenterPresenter(UserCenterContract.UserInfoView userInfoView) {
        mUserCenterInfoView = userInfoView;
    }

    /**
     * Leaves mUserCenterInfoView null, so only the list methods may be called on a presenter built
     * this way.
     */
    public UserCenterPresenter(UserCenterContract.VideoView videoView) {
        mUserCenterVideoView = videoView;
    }

    @Override
    public void start() {
    }

    /**
     * 从本地获取用户信息
     */
    @Override
    public LoginUserBean.UserBean getDbUserInfo() {
        return DataManager.getInstance().getDbUserInfo();
    }

    @Override
    public void getUserPersonalVideoList(String id) {
        // Reset before the request so the first page is fetched regardless of earlier paging.
        PERSONAL_INDEX_STARTS_PAGE = 1;
        addSubscribe(DataManager.getInstance().getMyPersonalVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>() {

                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        // The first page has arrived, so the next load-more asks for page 2.
                        PERSONAL_INDEX_STARTS_PAGE = 2;
                        mUserCenterVideoView.showGetVideoSuccess(videoListBean.list, videoListBean.total);
                    }

                    // Unlike the refresh variant, a failed first load only gets CommonObserver's
                    // handling; the view receives no failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getUserPraiseVideoList(String id) {
        PRAISE_INDEX_STARTS_PAGE = 1;
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mUserCenterVideoView.getBaseActivity()){
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        PRAISE_INDEX_STARTS_PAGE = 2;
                        mUserCenterVideoView.showGetVideoSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void refreshUserPersonalVideoList(String id) {
        PERSONAL_INDEX_STARTS_PAGE = 1;
        // Shares the personal counter with the initial load and load-more, so a refresh also
        // restarts load-more paging from page 2.
        addSubscribe(DataManager.getInstance().getMyPersonalVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                        .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mUserCenterVideoView.getBaseActivity()) {

                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        PERSONAL_INDEX_STARTS_PAGE = 2;
                        mUserCenterVideoView.refreshUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserCenterVideoView.refreshUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void refreshUserPraiseVideoList(String id) {
        PRAISE_INDEX_STARTS_PAGE = 1;
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mUserCenterVideoView.getBaseActivity()) {

                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        PRAISE_INDEX_STARTS_PAGE = 2;
                        mUserCenterVideoView.refreshUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserCenterVideoView.refreshUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void loadMoreUserPersonalVideoList(String id) {
        // Requests the page the counter currently holds, which advances only on success, so a
        // failed load-more asks for the same page next time. Example: a first load leaves it at 2,
        // and two successful load-mores fetch pages 2 and 3 and leave it at 4.
        addSubscribe(DataManager.getInstance().getMyPersonalVideoList(PERSONAL_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mUserCenterVideoView.getBaseActivity()){
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        PERSONAL_INDEX_STARTS_PAGE++;
                        mUserCenterVideoView.loadMoreUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserCenterVideoView.loadMoreUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void loadMoreUserPraiseVideoList(String id) {
        // Same paging as the personal load-more, driven by the praised counter.
        addSubscribe(DataManager.getInstance().getMyPraiseVideoList(PRAISE_INDEX_STARTS_PAGE, MAX_PAGE_SIZE, id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoListBean>(mUserCenterVideoView.getBaseActivity()){
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        PRAISE_INDEX_STARTS_PAGE++;
                        mUserCenterVideoView.loadMoreUserVideoListSuccess(videoListBean.list, videoListBean.total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mUserCenterVideoView.loadMoreUserVideoListFailed();
                    }
                }));
    }

    @Override
    public void getNetworkUserInfo(String id) {
        addSubscribe(DataManager.getInstance().queryUserInfo(id)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonObserver<LoginUserBean.UserBean>(){
                            @Override
                            public void onNext(LoginUserBean.UserBean userBean) {
                                // Stored in SPHelper before the view is notified, so the saved
                                // copy already matches what the view receives.
                                SPHelper.getInstance().saveUserInfo(userBean);
                                mUserCenterInfoView.getNetworkUserInfoSuccess(userBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mUserCenterInfoView.getNetworkUserInfoFailed();
                            }
                        }));
    }

    @Override
    public void getEditVideoDraftCount() {
        // Runs the draft scan on the io scheduler and delivers the remaining count to the info
        // view. For example, three stored drafts, one with an empty path and one whose file is
        // gone, lose two records from the store and show a count of 1.
        addSubscribe(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                LogUtil.d(TAG, "获取editVideoDraftDaoList---" + Thread.currentThread().getName());

                // The newest-first order does not matter here, since only the size is used.
                List<EditVideoDraftDao> editVideoDraftDaoList = ObjectBoxHelper.reverseOrderGetDbDaoAllItem(EditVideoDraftDao.class);

                // Removing through the iterator keeps the walk valid while pruning entries from
                // the list.
                Iterator<EditVideoDraftDao> iterator = editVideoDraftDaoList.iterator();
                while (iterator.hasNext()){
                    EditVideoDraftDao editVideoDraftDao = iterator.next();

                    // An empty path is deleted from the store and the list, and continue skips the
                    // file check, which would have no path to test.
                    if(TextUtils.isEmpty(editVideoDraftDao.videoFilePath)){
                        MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).remove(editVideoDraftDao);
                        iterator.remove();
                        continue;
                    }

                    // A draft with a path whose file no longer exists is deleted from the store
                    // and the list the same way.
                    if(!FileUtil.isFileExist(editVideoDraftDao.videoFilePath)){
                        MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).remove(editVideoDraftDao);
                        iterator.remove();
                    }
                }

                // The size counts only drafts that passed both checks.
                emitter.onNext(editVideoDraftDaoList.size());
            }
        })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<Integer>(){
                    @Override
                    public void onNext(Integer integer) {
                        if(integer != null){
                            mUserCenterInfoView.showVideoDraftCount(integer);
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both view references are dropped so the presenter stops holding either view after
        // teardown.
        mUserCenterInfoView = null;
        mUserCenterVideoView = null;
    }
}
