/*
 * Lists and deletes the user's recorded video drafts stored in ObjectBox, doing the database and
 * file work on the io scheduler. The presenter manages its own CompositeDisposable instead of a
 * base presenter. Each observer adds its subscription on subscribe and removes it when the stream
 * terminates, and destroy() clears whatever is still running. getVideoDraftList deletes stored
 * drafts that have no section files, or whose first section file is missing, before giving the
 * rest to the view. removeVideoDraft deletes a draft's section files and its stored record and
 * sends nothing back to the view.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.UserDraftContract;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.data.source.db.object_box.VideoDraftDao;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : 用户草稿列表相关 Presenter 类
 * </pre>
 */
public class UserDraftPresenter implements UserDraftContract.DraftPresenter {

    private static final String TAG = "MelvoRo_" + UserDraftPresenter.class.getSimpleName();
    private UserDraftContract.VideoDraftView mVideoDraftView;
    /**
     * Holds only the subscriptions still in flight, since each observer removes its own entry when
     * its stream ends.
     */
    protected CompositeDisposable mCompositeDisposable;

    public UserDraftPresenter(UserDraftContract.VideoDraftView baseView){
        mVideoDraftView = baseView;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void getVideoDraftList() {

        Observable.create(new ObservableOnSubscribe<List<VideoDraftDao>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoDraftDao>> emitter) throws Exception {

                // Loads every stored draft at once; the pruning below edits both this list and the
                // store.
                List<VideoDraftDao> videoDraftList = MelvoRoClientApplication.boxStore.boxFor(VideoDraftDao.class).getAll();

                Iterator<VideoDraftDao> iterator = videoDraftList.iterator();

                while (iterator.hasNext()){
                    VideoDraftDao videoDraftDao = iterator.next();
                    // A draft with no recorded sections has nothing to play, so it is deleted from
                    // the store and skipped.
                    if(videoDraftDao.sectionsFilePathList.isEmpty()){
                        MelvoRoClientApplication.boxStore.boxFor(VideoDraftDao.class).remove(videoDraftDao);
                        iterator.remove();
                        continue;
                    }

                    // Only the first section file is checked; a draft whose first file exists is
                    // kept even if a later section is missing.
                    File file = new File(videoDraftDao.getSectionsFilePathList().get(0));
                    if (!file.exists()) {
                        MelvoRoClientApplication.boxStore.boxFor(VideoDraftDao.class).remove(videoDraftDao);
                        iterator.remove();
                    }
                }
                // The view receives the pruned list, so the count it gets is the number of drafts
                // that survived the checks.
                emitter.onNext(videoDraftList);
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Observer<List<VideoDraftDao>>() {

                    private Disposable mDisposable;

                    private void onDestroy() {
                        // CompositeDisposable.remove also disposes the item it removes, so the
                        // finished subscription is released as well as untracked.
                        if (mDisposable != null) {
                            mCompositeDisposable.remove(mDisposable);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mCompositeDisposable.add(mDisposable);
                    }

                    @Override
                    public void onNext(List<VideoDraftDao> videoDraftDaoList) {
                        // The size passed alongside is the list's own length after pruning.
                        mVideoDraftView.showVideoDraft(videoDraftDaoList, videoDraftDaoList.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "getVideoDraftList onError");
                        e.printStackTrace();
                        onDestroy();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "getVideoDraftList onComplete");
                        onDestroy();
                    }
                });
    }

    @Override
    public void removeVideoDraft(VideoDraftDao videoDraftDao) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                // All section files are deleted first, whether or not the draft was ever saved to
                // the store.
                List<String> sectionsFilePathList = videoDraftDao.getSectionsFilePathList();

                for(String filePath: sectionsFilePathList){
                    FileUtil.deleteFile(filePath);
                }

                // ObjectBox gives stored objects ids starting at 1 and leaves 0 on objects never
                // put, so only a stored draft is removed from the box.
                if(videoDraftDao.id > 0){
                    ObjectBoxHelper.removeDbDaoItem(VideoDraftDao.class, videoDraftDao);
                }

                // The emitted item carries no meaning; onNext ignores it and only the stream's end
                // matters.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Observer<Object>() {

                    private Disposable mDisposable;

                    private void onDestroy() {
                        if(mDisposable != null){
                            mCompositeDisposable.remove(mDisposable);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mCompositeDisposable.add(mDisposable);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "removeVideoDraft onError");
                        e.printStackTrace();
                        onDestroy();
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "removeVideoDraft onComplete");
                        onDestroy();
                    }
                });

    }

    @Override
    public void destroy() {
        if(mCompositeDisposable != null){
            // clear() disposes every tracked subscription but leaves the composite usable, so the
            // presenter can still start new work after destroy().
            mCompositeDisposable.clear();
        }
    }
}
