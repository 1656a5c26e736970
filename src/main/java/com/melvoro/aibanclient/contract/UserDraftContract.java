/*
 * Links a draft list screen to its presenter. The presenter loads stored video drafts or deletes
 * one, and the view gets the list together with a separate draft count.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.source.db.object_box.VideoDraftDao;
import com.melvoro.aibanclient.presenters.base.BasePresenter;

import java.util.List;

/**
 * @Description: 用户草稿contract
 *
 */
public interface UserDraftContract {

    interface DraftPresenter extends BasePresenter {

        /**
         * 获取数据
         */
        void getVideoDraftList();

        /**
         * 删除草稿
         */
        void removeVideoDraft(VideoDraftDao videoDraftDao);

    }

    /**
     * The count arrives as its own argument beside the list rather than being taken from the
     * list's size here.
     */
    interface VideoDraftView {

        /**
         * 显示草稿列表
         */
        void showVideoDraft(List<VideoDraftDao> listVideoDraft, int draftNum);
    }
}
