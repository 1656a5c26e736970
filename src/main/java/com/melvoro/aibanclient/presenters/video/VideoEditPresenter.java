/*
 * Cleans up after an abandoned video edit by removing the draft record through ObjectBoxHelper and
 * deleting the local file through FileUtil. start does nothing, and no subscription is ever
 * registered, so the inherited destroy has nothing to cancel.
 */
package com.melvoro.aibanclient.presenters.video;

import com.melvoro.aibanclient.contract.VideoEditContract;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.FileUtil;

/**
 * 视频编辑页: 放弃编辑时删除草稿记录和裁剪出的文件
 */
public class VideoEditPresenter extends RxPresenter implements VideoEditContract.Presenter {

    @Override
    public void start() {

    }

    /**
     * 删除草稿 (ObjectBox 异步事务, the page may close at once)
     */
    @Override
    public void deleteEditDraft(EditVideoDraftDao editVideoDraftDao) {
        // The draft is removed by handing its DAO object and entity class to the shared
        // ObjectBoxHelper; this method adds no checks of its own.
        ObjectBoxHelper.removeDbDaoItem(EditVideoDraftDao.class, editVideoDraftDao);
    }

    /**
     * 删除本地编辑文件
     */
    @Override
    public void deleteEditFile(String currentEditDraftLocalPath) {
        // The path is passed on as given; the caller supplies the file of the current draft.
        FileUtil.deleteFile(currentEditDraftLocalPath);
    }
}
