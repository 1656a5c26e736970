/*
 * Declares the presenter and view for edited-video drafts. The presenter fetches or removes
 * EditVideoDraftDao records, and the view shows the resulting list.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.presenters.base.BasePresenter;

import java.util.List;

public interface UserEditVideoDraftContract {


    interface Presenter extends BasePresenter {
        /**
         * 获取视频剪切草稿数量
         */
        void getVideoDraftList();

        /**
         * 删除草稿
         *
         * @param editVideoDraftDao
         */
        void removeVideoDraft(EditVideoDraftDao editVideoDraftDao);
    }

    /**
     * Unlike the plain draft view, it receives only the list, with no separate count.
     */
    interface View {
        void showVideoDraft(List<EditVideoDraftDao> editVideoDraftDaoList);
    }
}
