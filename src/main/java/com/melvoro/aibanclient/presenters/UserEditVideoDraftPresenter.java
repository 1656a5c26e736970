/*
 * Loads the saved edit-video drafts from the ObjectBox store, drops any whose video path is empty
 * or whose file no longer exists, and passes the rest to the view. Dropped drafts are also removed
 * from the box, so the store is cleaned on every list request. Removing a draft deletes its
 * database record, and deletes its video file only when the file sits under the recording storage
 * directory. Both operations run inside Observable.create, go through RxUtil.rxSchedulerIoHelper,
 * and are registered with addSubscribe on RxPresenter.
 */
package com.melvoro.aibanclient.presenters;

import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.contract.UserEditVideoDraftContract;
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
 * Describe: 编辑视频草稿presenter
 */
public class UserEditVideoDraftPresenter extends RxPresenter implements UserEditVideoDraftContract.Presenter {

    private final static String TAG = "UserEditVideoDraftPresenter";

    /**
     * Set once in the constructor and never cleared in this class.
     */
    private UserEditVideoDraftContract.View mVideoDraftView;

    public UserEditVideoDraftPresenter(UserEditVideoDraftContract.View view) {
        this.mVideoDraftView = view;
    }

    @Override
    public void start() {

    }

    /**
     * 获取视频草稿列表
     */
    @Override
    public void getVideoDraftList() {
        // The query and file checks run only when the Observable is subscribed, so they run on
        // whatever scheduler rxSchedulerIoHelper picks rather than on the calling thread.
        addSubscribe(Observable.create(new ObservableOnSubscribe<List<EditVideoDraftDao>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EditVideoDraftDao>> emitter) throws Exception {
                LogUtil.d(TAG, "获取editVideoDraftDaoList---" + Thread.currentThread().getName());
                List<EditVideoDraftDao> editVideoDraftDaoList = ObjectBoxHelper.reverseOrderGetDbDaoAllItem(EditVideoDraftDao.class);
                // Removing through the iterator instead of the list keeps the traversal from
                // throwing ConcurrentModificationException while entries are pruned.
                Iterator<EditVideoDraftDao> iterator = editVideoDraftDaoList.iterator();
                while (iterator.hasNext()) {
                    EditVideoDraftDao draft = iterator.next();
                    // TextUtils.isEmpty is true for both null and "", so drafts with either are
                    // deleted from the box and dropped from the list.
                    if (TextUtils.isEmpty(draft.videoFilePath)) {
                        MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).remove(draft);
                        iterator.remove();
                    } else {
                        // A draft with a path whose file is gone, for example one deleted outside
                        // the app, is pruned the same way.
                        if (!FileUtil.isFileExist(draft.videoFilePath)) {
                            MelvoRoClientApplication.boxStore.boxFor(EditVideoDraftDao.class).remove(draft);
                            iterator.remove();
                        }
                    }
                }
                // Emits once and completes. The list may be empty if every draft was pruned.
                emitter.onNext(editVideoDraftDaoList);
                emitter.onComplete();
            }
        }).compose(RxUtil.rxSchedulerIoHelper()).subscribeWith(new CommonObserver<List<EditVideoDraftDao>>() {

            @Override
            public void onNext(List<EditVideoDraftDao> editVideoDraftDaoList) {
                mVideoDraftView.showVideoDraft(editVideoDraftDaoList);
            }
        }));

    }

    /**
     * 删除草稿
     */
    @Override
    public void removeVideoDraft(EditVideoDraftDao editVideoDraftDao) {
        addSubscribe(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                LogUtil.d(TAG, "removeVideoDraft-------" + Thread.currentThread().getName());
                // ObjectBox uses id 0 for objects never put, so an unsaved draft has nothing to
                // remove, and its file is left alone as well.
                if (editVideoDraftDao.id > 0) {
                    ObjectBoxHelper.removeDbDaoItem(EditVideoDraftDao.class, editVideoDraftDao);
                    // Only files inside the recording directory are deleted. A draft pointing at a
                    // file elsewhere, such as an imported gallery video, loses its record but
                    // keeps the file.
                    if (!TextUtils.isEmpty(editVideoDraftDao.videoFilePath) && editVideoDraftDao.videoFilePath.startsWith(RecordVideoConfig.VIDEO_STORAGE_DIR)) {
                        FileUtil.deleteFile(editVideoDraftDao.videoFilePath);
                    }
                }
                // The empty string only signals completion. The observer ignores the value, and
                // the view gets no callback.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).compose(RxUtil.rxSchedulerIoHelper()).subscribeWith(new CommonObserver<Object>() {

            @Override
            public void onNext(Object o) {

            }

        }));
    }



}
